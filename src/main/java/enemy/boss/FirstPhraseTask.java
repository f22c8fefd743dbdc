/*
 * Shows the translated first entry of the boss's lines as HUD text, with duration argument 2, at a
 * viewport-scaled position.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class FirstPhraseTask implements Runnable {
    final CoalBoss3 boss;

    FirstPhraseTask(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        boss.game.getPlayScreen().hud.showText(EventBus.translate(boss.lines.get(0)), 2, ViewportHelper.scaleWidth(70), ViewportHelper.scaleHeight(100));
    }
}
