/*
 * Click listener on the header's info button: a click plays the button_click sound, runs
 * ClickListener's own click handling, then opens the info dialog with the blueprint's description
 * first and its name second.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class InfoButtonListener extends ClickListener {
    final BuildingDialog2 dialog;

    InfoButtonListener(BuildingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().sounds.playSound("button_click");
        super.clicked(event, x, y);

        EventBus.getGame().dialogs.infoDialog.showDialog(dialog.script.getBlueprint().description, dialog.script.getBlueprint().name);
    }
}
