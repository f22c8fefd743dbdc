/*
 * Timer task that first marks the spell hint as shown on the controller, then shows the translated
 * spell-usage hint in the HUD hint panel.
 */
package app.tutorial;

import app.core.EventBus;
import com.badlogic.gdx.utils.Timer;

class SpellHintTask extends Timer.Task {
    final TutorialController owner;

    SpellHintTask(TutorialController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.spellHintShown = true;
        owner.game.getPlayScreen().hud.hintPanel.show(EventBus.translate("$T_DIALOG_BOT_SPELL_USAGE"), 3, false);
    }
}
