/*
 * Dagger version of `BombSpell` whose explosions damage the block only when the current block is a
 * corrupted boss block or a location boss block. `damagesBlock` is recomputed before each
 * explosion, so it follows the block that is in the cell at that moment. `init` sets the dagger's
 * key, timings, 5 hits, sound, effect and a 1.3 scale.
 */
package app.spell;

import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.LocationBossBlock;
import app.core.EventBus;

public class DaggerSpell extends BombSpell {

    @Override
    protected void explodeAt(float x, float y) {
        damagesBlock =
                EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof CorruptedBossBlock ||
                        EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof LocationBossBlock;
        super.explodeAt(x, y);
    }

    public void init() {
        spellKey = "dagger";
        moveDuration = 0.3f;
        fadeDuration = 1.4f;
        holdDuration = 0.02f;
        super.init();
        // These are assigned after `super.init()` so they replace the parent's values; the timings
        // are repeated for the same reason.
        messageKey = "$SPELL_REQUIRE_DESC_KNIFE";
        hitTotal = 5;
        moveDuration = 0.3f;
        fadeDuration = 1.4f;
        holdDuration = 0.02f;
        interval = 1.5f;
        soundName = "bomb_whistle";
        effectName = "game-spells-dagger";
        scale = 1.3f;
    }
}
