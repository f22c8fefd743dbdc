/*
 * Picks a random key from the miniboss phrases, translates it, and shows it in a phrase bubble
 * with duration argument 3 at a viewport-scaled position.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class MinibossPhraseTask implements Runnable {
    final GoldMiniboss boss;

    MinibossPhraseTask(GoldMiniboss boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        boss.game.getPlayScreen().hud.showPhraseBubble(EventBus.translate(boss.phrases.random()), 3, ViewportHelper.scaleWidth(20), ViewportHelper.scaleHeight(50));
    }
}
