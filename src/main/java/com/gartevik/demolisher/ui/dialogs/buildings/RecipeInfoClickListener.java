/*
 * Click handler that plays the click sound and shows a tooltip for the current recipe's product,
 * using the recipe name as a material key. The material's icon region, title and description are
 * looked up at click time. The tooltip is anchored on the top edge of the clicked image within the
 * dialog body.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class RecipeInfoClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RecipeBuildingDialog dialog;
    final com.badlogic.gdx.scenes.scene2d.ui.Image item;

    RecipeInfoClickListener(RecipeBuildingDialog dialog, com.badlogic.gdx.scenes.scene2d.ui.Image item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        String material = dialog.recipeScript.getCurrentRecipe().name;
        String texturePath = EventBus.getGame().database.materials.get(material).getRegionName(UiTextureCache.PREFIX);
        EventBus.getGame().tooltips.tooltip.show(dialog.body, item,
                Tooltip.Edge.top, texturePath,
                EventBus.getGame().database.materials.get(material).getTitle(),
                EventBus.getGame().database.materials.get(material).getDescription());
    }
}
