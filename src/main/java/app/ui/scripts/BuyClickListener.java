/*
 * Click handler for a ChemicalItemScript panel: when the player can afford the panel's cost, it
 * spends that cost, unlocks the item by its config name, saves the game and switches the panel to
 * its choose view; otherwise a click does nothing.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.PriceVO;

class BuyClickListener extends ClickListener {
	final ChemicalItemScript outerPanel;
	BuyClickListener(ChemicalItemScript outerPanel){
		this.outerPanel = outerPanel;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (EventBus.getGame().dataManager
				.canAfford(new PriceVO(outerPanel.cost))) {

			EventBus.getGame().dataManager
					.spend(new PriceVO(outerPanel.cost));
			EventBus.getGame().dataManager
					.unlockItem(outerPanel.config.name);

			EventBus.getGame().saveManager.save();
			outerPanel.showChooseView();
		}

	}
}
