/*
 * Routes recipe item events back to the recipe choose dialog. A selection is forwarded to the
 * caller's listener and then closes the dialog. Learning a recipe hides the dialog and reopens it
 * with the stored script, amount and listener.
 */
package app.ui.dialog;

import app.ui.scripts.RecipeItem;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

class RecipeSelectCallback implements RecipeItem.RecipeListener {
    final RecipeChooseDialog owner;
    final RecipeChooseDialog.RecipeSelectListener callback;
    final RecipeBuildingScript script;
    /**
     * Used only to pass back to showRecipes when the list is rebuilt.
     */
    final float amount;

    RecipeSelectCallback(RecipeChooseDialog owner, RecipeChooseDialog.RecipeSelectListener callback, RecipeBuildingScript script, float amount) {
        this.owner = owner;
        this.callback = callback;
        this.script = script;
        this.amount = amount;
    }

    @Override
    public void onRecipeSelected(RecipeVO recipe) {
        // The listener runs before hide, while the dialog is still open.
        this.callback.onRecipeSelected(recipe);
        this.owner.hide();
    }

    @Override
    public void onRecipeLearned() {
        // reopen with the same arguments so the list is rebuilt
        this.owner.hide();
        this.owner.showRecipes(this.script, this.amount, this.callback);
    }
}
