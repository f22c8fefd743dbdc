/*
 * Runnable that shows the translated fifth phrase (index 4) in a speech bubble for 2 s, at
 * viewport-scaled position 20, 120.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class ShowPhrase5Task implements Runnable {
    final CoalBoss3 boss;

    ShowPhrase5Task(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        this.boss.game.getController().bubbles.show(EventBus.translate(this.boss.phrases.get(4)), 2.0f, ViewportHelper.scaleWidth(20.0f), ViewportHelper.scaleHeight(120.0f));
    }
}
