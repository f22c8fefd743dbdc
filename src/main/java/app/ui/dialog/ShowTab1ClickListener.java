/*
 * Switches SellableResourcePanel to tab1. It swaps the tab highlights and rebuilds the sellable
 * list, which also scrolls it back to the top.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowTab1ClickListener extends ClickListener{
	final SellableResourcePanel owner;

	ShowTab1ClickListener(SellableResourcePanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		owner.setTabActive(owner.tab0, false);
		owner.setTabActive(owner.tab1, true);
		owner.refreshSellables();
	}
}
