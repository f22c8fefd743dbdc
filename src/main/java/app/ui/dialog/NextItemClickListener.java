/*
 * Steps the owner's typeIndex forward through typeNames, wrapping around, and shows the new name
 * in typeLbl.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextItemClickListener extends ClickListener {
	final LocationBadgeDialog owner;

	NextItemClickListener(LocationBadgeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().sound.play("button_click");
		owner.typeIndex++;
		// With three names, index 2 goes to 3 and wraps to 0. typeNames must not be empty, or the
		// lookup below throws.
		if (owner.typeIndex >= owner.typeNames.length) {
			owner.typeIndex = 0;
		}
		owner.typeLbl.setText(owner.typeNames[owner.typeIndex]);
	}
}
