package app.spell;

import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.LocationBossBlock;
import app.core.EventBus;

public class DaggerSpell extends BombSpell {

    @Override
    protected void explodeAt(float x, float y) {
        // Recomputed on every explosion from whatever block the cell holds at that moment.
        targetsBoss =
                EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof CorruptedBossBlock ||
                        EventBus.getGame().getPlayScreen().getCell().getBlock() instanceof LocationBossBlock;
        super.explodeAt(x, y);
    }

    public void init() {
        // Set before super.init() so it is available while the parent initialises.
        effectName = "dagger";
        super.init();
        messageKey = "$SPELL_REQUIRE_DESC_KNIFE";
        maxHits = 5;
        fuseTime = 0.3f;
        blastDelay = 1.4f;
        shakeAmount = 0.02f;
        blastRadius = 1.5f;
        soundName = "bomb_whistle";
        iconName = "game-spells-dagger";
        damageScale = 1.3f;
    }
}
