/*
 * Bomb variant that refuses to cast on asteroid blocks and event-location blocks. For those blocks
 * it shows a translated message for 2 seconds. On every other block it defers to `BombSpell`.
 * `init` supplies the bomb's key, timings, hit count, sound and effect name.
 */
package app.spell;

import app.boss.intro.EventLocationBlock;
import app.core.EventBus;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;

public class BombSpell2 extends BombSpell {
    public void init() {
        // Set before super.init() so they are in place while the parent initialises.
        spellKey = "bomb";
        moveDuration = 0.5f;
        fadeDuration = 0.7f;
        holdDuration = 0.02f;
        super.init();
        // These values are set after the parent `init` so they override whatever it assigned; the
        // timings are set a second time for the same reason.
        messageKey = "$SPELL_REQUIRE_DESC_BOMB";
        hitTotal = 4;
        moveDuration = 0.5f;
        fadeDuration = 0.7f;
        holdDuration = 0.02f;
        interval = 1.5f;
        soundName = "bomb_whistle";
        effectName = "game-spell-bomb";
    }

    public void cast() {
        // Asteroid blocks are checked first, so a block that is both types gets the asteroid
        // message.
        if (EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof AsteroidBlock) {
            EventBus.getGame().getPlayScreen().hud.messageBox.show(EventBus.translate("$TEXT_ASTEROID_BLOCK_SPELL_ANAVAILABLE"), 2, null, true);
        } else if (EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof EventLocationBlock) {
            EventBus.getGame().getPlayScreen().hud.messageBox.show(EventBus.translate("$TEXT_LOCATION_BLOCK_SPELL_ANAVAILABLE"), 2, null, true);
        } else {
            super.cast();
        }
    }
}
