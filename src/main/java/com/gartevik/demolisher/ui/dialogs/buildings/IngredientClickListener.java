/*
 * Shows a tooltip for one ingredient slot of a recipe dialog. The slot index picks the key from
 * the current recipe's ingredientsList, and the material's icon, title and description appear
 * above the clicked image. RecipeDialog gives slot i in the single-product and extra-product
 * groups the same index, so either image resolves to the same ingredient.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class IngredientClickListener extends ClickListener {
	final RecipeDialog rd;
	final int index;
	/**
	 * Image that anchors the tooltip; it is needed because the same index exists in two groups.
	 */
	final Image item;

	IngredientClickListener(RecipeDialog rd, int i, Image img) {
		this.rd = rd;
		this.index = i;
		this.item = img;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().soundManager.play("button_click");
		String key = rd.recipeScript.getCurrentRecipe().ingredientsList.get(this.index);
		String iconName = EventBus.getGame().gameData.materials.get(key).getRegionName(UiTextureCache.PREFIX);
		EventBus.getGame().tooltipManager.imageTooltip.show(rd.body, item, Tooltip.Edge.top, iconName,
				EventBus.getGame().gameData.materials.get(key).getTitle(),
				EventBus.getGame().gameData.materials.get(key).getDescription());
	}
}
