/*
 * Shows a tooltip for the extra product of the current recipe. A click plays the button sound,
 * then shows the material's icon, title and description above extraResultImage2 in the dialog
 * body. Only the first extraProducts entry is used, the same entry whose icon
 * RecipeDialog.showRecipe puts in that image.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class ExtraResultClickListener extends ClickListener {

	final RecipeDialog rd;

	ExtraResultClickListener(RecipeDialog rd) {
		this.rd = rd;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().soundManager.play("button_click");
		String key = rd.recipeScript.getCurrentRecipe().extraProducts.entrySet().iterator().next().getKey();
		String iconName = EventBus.getGame().gameData.materials.get(key).getRegionName(UiTextureCache.PREFIX);
		EventBus.getGame().tooltipManager.imageTooltip.show(rd.body, rd.extraResultImage2, Tooltip.Edge.top, iconName,
				EventBus.getGame().gameData.materials.get(key).getTitle(),
				EventBus.getGame().gameData.materials.get(key).getDescription());
	}
}
