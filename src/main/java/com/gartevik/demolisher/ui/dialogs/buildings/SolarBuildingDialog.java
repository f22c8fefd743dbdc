/*
 * Dialog for a solar building whose body shows a single value: the result of updateTerraformTiles
 * on the script, written into the "val" label on each refreshView. activate runs the base
 * activation and then a refresh, so the value is current when the dialog shows.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.logic.building.scripts.SolarBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class SolarBuildingDialog extends BuildingDialog2<SolarBuildingScript> {
    private CompositeActor body;

    public SolarBuildingDialog(SolarBuildingScript script2) {
        super(script2);
    }

    private SolarBuildingScript script5;
    private Label valueLabel;
    @Override
    protected CompositeActor createBody() {
        body = EventBus.getGame().library.createActor("solarBuildingDialog");
        bindViews();
        return body;
    }

    private void bindViews() {
        // script5 is the base script cast once; these fields have no initializer, so the values
        // set while createBody runs are kept.
        this.script5 = (SolarBuildingScript) script;
        valueLabel = (Label) body.getItem ("val");
    }

    @Override
    public void refreshView() {
        super.refreshView();
        valueLabel.setText("" + this.script5.updateTerraformTiles());
    }

    @Override
    public void activate() {
        super.activate();
        refreshView();
    }
}
