/*
 * Shows a tooltip for the main product in the extra-product layout. A click plays the button
 * sound, then shows the current recipe's own material, keyed by the recipe name, above
 * extraResultImage1 in the dialog body. showRecipe fills that image with the same product's icon.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class SecondaryResultClickListener extends ClickListener {
	final RecipeDialog rd;

	SecondaryResultClickListener(RecipeDialog rd) {
		this.rd = rd;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().soundManager.play("button_click");
		String key = rd.recipeScript.getCurrentRecipe().name;
		String iconName = EventBus.getGame().gameData.materials.get(key).getRegionName(UiTextureCache.PREFIX);
		EventBus.getGame().tooltipManager.imageTooltip.show(rd.body, rd.extraResultImage1, Tooltip.Edge.top, iconName,
				EventBus.getGame().gameData.materials.get(key).getTitle(),
				EventBus.getGame().gameData.materials.get(key).getDescription());
	}
}
