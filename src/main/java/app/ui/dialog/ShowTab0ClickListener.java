/*
 * Switches SellableResourcePanel to tab0. It swaps the tab highlights, scrolls to the top and
 * shows the recipes again with the script, scale and callback saved by open.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowTab0ClickListener extends ClickListener{
	final SellableResourcePanel owner;

	ShowTab0ClickListener(SellableResourcePanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		owner.setTabActive(owner.tab0, true);
		owner.setTabActive(owner.tab1, false);
		owner.scrollPane.setScrollPercentY(0.0f);
		owner.showRecipes(owner.recipeScript, owner.recipeScale, owner.callback);
	}
}
