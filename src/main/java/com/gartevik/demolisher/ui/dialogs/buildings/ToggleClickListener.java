/*
 * Plays the click sound and sets the recipe script's expanded flag to true on every click; it
 * never sets the flag back to false.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class ToggleClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RecipeBuildingDialog dialog;

    ToggleClickListener(RecipeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        dialog.recipeScript.setExpanded(true);
    }
}
