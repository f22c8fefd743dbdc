/*
 * Steps the owner's typeIndex back through typeNames, wrapping around, and shows the new name in
 * typeLbl.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PreviousItemClickListener extends ClickListener {
	final LocationBadgeDialog owner;

	PreviousItemClickListener(LocationBadgeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().sound.play("button_click");
		owner.typeIndex--;
		// With three names, index 0 goes to -1 and wraps to 2. typeNames must not be empty, or the
		// lookup below throws.
		if (owner.typeIndex < 0) {
			owner.typeIndex = owner.typeNames.length - 1;
		}
		owner.typeLbl.setText(owner.typeNames[owner.typeIndex]);
	}
}
