/*
 * Learns a recipe on click. It plays the click sound, then either pays the item's price and marks
 * the recipe learned, or opens a quick offer for that price.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LearnRecipeListener extends ClickListener {
                final RecipeItem item;

                LearnRecipeListener(RecipeItem recipeItem) {
                    item = recipeItem;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().sound.play("button_click");
        // The price is spent before onLearned runs, so the item changes state only after payment.
        if (item.game.playerData.canAfford(item.price)) {
            item.game.playerData.spend(item.price);
            item.onLearned();
        } else {
            EventBus.getGame().quickOffers.show(item.price, "QUICK_OFFER_SOURCE_RECIPE_LEARN");
        }
    }
}
