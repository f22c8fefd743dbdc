/*
 * Runnable that shows the translated fourth phrase (index 3) in a speech bubble for 2 s, at
 * viewport-scaled position 80, 110.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class ShowPhrase4Task implements Runnable {
    final CoalBoss3 boss;

    ShowPhrase4Task(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        this.boss.game.getController().bubbles.show(EventBus.translate(this.boss.phrases.get(3)), 2.0f, ViewportHelper.scaleWidth(80.0f), ViewportHelper.scaleHeight(110.0f));
    }
}
