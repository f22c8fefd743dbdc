/*
 * Boss with no overrides; all of its behaviour comes from BossBase and CorruptedBlock.
 */
package enemy.boss;

import app.game.GameScreen;

public class PlainBoss extends BossBase {
    public PlainBoss(GameScreen game) {
        super(game);
    }
}
