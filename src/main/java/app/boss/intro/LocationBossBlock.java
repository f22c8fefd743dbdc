/*
 * Corrupted boss block that takes its skeleton id and hit modifier from the location's regular
 * boss entries. Its hit modifier replaces the inherited one instead of scaling it.
 */
package app.boss.intro;

import app.core.EventBus;
import app.game.GameScreen;

public class LocationBossBlock extends CorruptedBossBlock {
    public LocationBossBlock(GameScreen game) {
        super(game);
    }

    @Override
    public String getAnimName() {
        return EventBus.getGame().getController().getRows().getLocation().getBossConfig().getBossAnimName();
    }

    @Override
    public float getHitMod() {
        return EventBus.getGame().getController().getRows().getLocation().getBossConfig().getBossHitMod();
    }
}
