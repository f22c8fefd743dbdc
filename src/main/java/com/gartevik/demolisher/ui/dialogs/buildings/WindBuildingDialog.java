/*
 * Shows one value for a wind building. createBody loads the layout and binds the label, and each
 * refresh writes the script's updateTerraformTiles() result into it. onRefresh goes through
 * refreshView, so the label follows the script on every refresh.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.logic.building.scripts.WindBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;

public class WindBuildingDialog extends BuildingDialog2<WindBuildingScript> {
    private WindBuildingScript windBuilding;
    private CompositeActor body;
    private com.badlogic.gdx.scenes.scene2d.ui.Label valueLabel;

    public WindBuildingDialog(WindBuildingScript script) {
        super(script);
    }

    private void initView(){
        windBuilding = (WindBuildingScript) script;
        valueLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)body.getItem("val");
    }

    @Override
    public void refreshView() {
        super.refreshView();

        valueLabel.setText("" + windBuilding.updateTerraformTiles());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        // body must be assigned before initView runs, because initView reads the "val" label from
        // it.
        body = EventBus.getGame().assets.createActor("windBuildingDialog");
        initView();
        return body;
    }
}
