/*
 * Runnable that shows the translated sixth phrase (index 5) in a speech bubble for 2 s, at
 * viewport-scaled position 70, 100.
 */
package enemy.boss;

import app.core.EventBus;
import app.util.ViewportHelper;

class ShowPhrase6Task implements Runnable {
    final CoalBoss3 boss;

    ShowPhrase6Task(CoalBoss3 boss) {
        this.boss = boss;
    }

    @Override
    public void run() {
        this.boss.game.getController().bubbles.show(EventBus.translate(this.boss.phrases.get(5)), 2.0f, ViewportHelper.scaleWidth(70.0f), ViewportHelper.scaleHeight(100.0f));
    }
}
