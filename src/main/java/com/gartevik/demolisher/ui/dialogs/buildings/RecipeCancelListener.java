/*
 * Handles the cancel button of the recipe dialog. A click plays the button sound, cancels the
 * selected recipe on the building script with true, and hides the name, time and cancel widgets
 * that showRecipe made visible.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class RecipeCancelListener extends ClickListener {

	final RecipeDialog dialog;

	RecipeCancelListener(RecipeDialog rd) {
		this.dialog = rd;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().soundManager.play("button_click");
		dialog.recipeScript.cancelSelected(true);
		dialog.nameItem.setVisible(false);
		dialog.timeItem.setVisible(false);
		dialog.cancelButton.setVisible(false);
	}
}
