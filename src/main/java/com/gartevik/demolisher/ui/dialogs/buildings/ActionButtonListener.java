/*
 * Click handler for an observatory dialog button: it plays the click sound, stops mining on the
 * dialog's script3, calls onRefresh2, clears the status text, then redraws the asteroid state.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

class ActionButtonListener extends ClickListener {
    final ObservatoryDialog dialog;

    ActionButtonListener(ObservatoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        dialog.script3.stopMining();
        dialog.script3.onRefresh2();
        dialog.script3.setStatus("");
        dialog.refreshAsteroidState();
    }
}
