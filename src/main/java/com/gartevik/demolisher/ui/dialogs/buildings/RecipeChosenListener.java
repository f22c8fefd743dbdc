/*
 * Passes a recipe picked in the recipe-choose dialog to the recipe dialog's selectRecipe, along
 * with true and the recipe script's selectedIndex as read at that moment.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.dialog.RecipeChooseDialog;

import com.gartevik.demolisher.data.vo.RecipeVO;

class RecipeChosenListener implements RecipeChooseDialog.RecipeSelectListener {
    final RecipeBuildingDialog dialog;

    RecipeChosenListener(RecipeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRecipeSelected(RecipeVO recipe) {
        dialog.selectRecipe(recipe, true, dialog.recipeScript.selectedIndex);
    }
}
