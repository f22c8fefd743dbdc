/*
 * Click listener for one action button of a building dialog: each click plays the button_click
 * sound and passes the action name, fixed at construction, to the dialog's onAction, which hands
 * it on to onFire.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ActionButtonListener2 extends ClickListener {
    final BuildingDialog2 dialog;
    final String actionName;

    ActionButtonListener2(BuildingDialog2 dialog, String actionName) {
        this.dialog = dialog;
        this.actionName = actionName;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().sounds.playSound("button_click");
        dialog.onAction(actionName);
    }
}
