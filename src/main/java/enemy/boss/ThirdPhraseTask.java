/*
 * Shows the translated third entry, at index 2, of the boss's lines as HUD text, with duration
 * argument 2, at a viewport-scaled position.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class ThirdPhraseTask implements Runnable {
    final CoalBoss3 boss;

    ThirdPhraseTask(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        boss.game.getPlayScreen().hud.showText(EventBus.translate(boss.lines.get(2)), 2, ViewportHelper.scaleWidth(50), ViewportHelper.scaleHeight(100));
    }
}
