/*
 * On click, plays the button sound and passes the item's recipe to the item's listener through
 * onRecipeSelected. It does not call the ClickListener base clicked first.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseDialogListener2 extends ClickListener {
                final RecipeItem item;

                CloseDialogListener2(RecipeItem recipeItem) {
                    item = recipeItem;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().sound.play("button_click");
        item.listener.onRecipeSelected(item.recipe);
    }
}
