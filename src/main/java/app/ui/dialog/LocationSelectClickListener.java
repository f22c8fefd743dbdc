/*
 * Opens the shared choose dialog as a location picker for a LocationBadgeDialog when clicked.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LocationSelectClickListener extends ClickListener{
	final LocationBadgeDialog owner;

	LocationSelectClickListener(LocationBadgeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.selectionType = LocationBadgeDialog.SelectionType.LOCATION;
		EventBus.getGame().sound.play("button_click");
		EventBus.getGame().dialogManager.chooseDialog.setTitle(EventBus.translate("$CD_SELECT_LOCATION"));
		EventBus.getGame().dialogManager.chooseDialog.show();
		// selectionType is set to LOCATION before the dialog opens, and layoutCountries fills the
		// choose dialog's listTable after show().
		owner.layoutCountries(EventBus.getGame().dialogManager.chooseDialog.listTable);
	}
}
