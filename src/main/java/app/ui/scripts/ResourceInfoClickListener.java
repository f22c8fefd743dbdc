/*
 * On a click, plays the button sound and opens a tooltip above the given image in the HUD. The
 * tooltip is filled from the static item data for resourceKey: the item's region name, its title
 * and its description.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip.Edge;
import app.util.UiTextureCache;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResourceInfoClickListener extends ClickListener {
	final RecipeItem outerController;
	final String resourceKey;
	final Image targetActor;

	ResourceInfoClickListener(RecipeItem outerController,
							  String resourceKey, Image act) {
		this.outerController = outerController;
		this.resourceKey = resourceKey;
		this.targetActor = act;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().soundManager.playSound("button_click");
		// The region name is taken with the UI texture cache prefix; the title and description
		// come from the same item entry.
		String itemName = outerController.game.staticData.items.get(resourceKey)
				.getRegionName(
						UiTextureCache.PREFIX);
		outerController.game.windows.tooltip.show(outerController.screen.getHud(), this.targetActor,
				Edge.top, itemName,
				outerController.game.staticData.items.get(resourceKey)
						.getTitle(),
				outerController.game.staticData.items.get(resourceKey)
						.getDescription());
	}
}
