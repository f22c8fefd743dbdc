/*
 * Shows the translated second entry of the boss's lines as HUD text, with duration argument 2, at
 * its own viewport-scaled position.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class SecondPhraseTask implements Runnable {
    final CoalBoss3 boss;

    SecondPhraseTask(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        boss.game.getPlayScreen().hud.showText(EventBus.translate(boss.lines.get(1)), 2, ViewportHelper.scaleWidth(30), ViewportHelper.scaleHeight(120));
    }
}
