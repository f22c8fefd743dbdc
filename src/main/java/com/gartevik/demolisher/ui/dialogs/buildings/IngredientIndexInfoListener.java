/*
 * Click handler for one ingredient slot of the recipe dialog: it plays the click sound and shows a
 * tooltip with that ingredient's icon, title and description, anchored on the slot's image. Only
 * the index is fixed at construction. The material is read from the recipe current at click time,
 * so the slot follows recipe changes.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class IngredientIndexInfoListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RecipeBuildingDialog dialog;
    final int index;
    final com.badlogic.gdx.scenes.scene2d.ui.Image item;

    IngredientIndexInfoListener(RecipeBuildingDialog dialog, int index, com.badlogic.gdx.scenes.scene2d.ui.Image item) {
        this.dialog = dialog;
        this.index = index;
        this.item = item;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        String material = dialog.recipeScript.getCurrentRecipe().ingredientsList.get(index);
        String texturePath = EventBus.getGame().database.materials.get(material).getRegionName(UiTextureCache.PREFIX);
        EventBus.getGame().tooltips.tooltip.show(dialog.body, item,
                Tooltip.Edge.top, texturePath,
                EventBus.getGame().database.materials.get(material).getTitle(),
                EventBus.getGame().database.materials.get(material).getDescription());
    }
}
