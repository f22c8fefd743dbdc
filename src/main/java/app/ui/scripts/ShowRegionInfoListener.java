/*
 * On click, plays the button sound and shows the region info tooltip for the item's recipe,
 * anchored to the item's screen actor and its result image at the top edge.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowRegionInfoListener extends ClickListener {
                final RecipeItem item;

                ShowRegionInfoListener(RecipeItem recipeItem) {
                    item = recipeItem;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");

        // The recipe's name is the key into gameData.regions. The same lookup is repeated for the
        // title and the description.
        String region = item.game.gameData.regions.get(item.recipe.name).getRegionName(UiTextureCache.PREFIX);
        item.game.tooltips.regionInfo.show(item.screen.getActor(), item.resultImage, Tooltip.Edge.top, region,
                item.game.gameData.regions.get(item.recipe.name).getTitle(),
                item.game.gameData.regions.get(item.recipe.name).getDescription());
    }
}
