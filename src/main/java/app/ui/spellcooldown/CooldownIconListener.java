/*
 * Click handler the cooldown script puts on its host actor: a click casts the owner's current
 * spell by name, and does nothing before a spell is set.
 */
package app.ui.spellcooldown;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CooldownIconListener extends ClickListener {

	final SpellCooldownScript owner;

	CooldownIconListener(SpellCooldownScript owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (owner.spell != null) {
			EventBus.getGame().getGameLogic().getSpellSystem().castSpell(owner.spell.getName());
		}
	}
}
