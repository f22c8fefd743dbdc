/*
 * Runnable that plays the heal particle effect centred horizontally, 255 units above the IntroBoss
 * position, passing 3.5 as its last argument.
 */
package app.boss.intro;

import app.core.EventBus;

class HealEffectTask implements Runnable {
    final IntroBoss block;

    HealEffectTask(IntroBoss block2) {
        this.block = block2;
    }

    @Override
    public void run() {
        EventBus.getGame().effects.playEffect("halloween-boss-heal-pe", this.block.game.getController().layout.getWorldWidth() / 2.0f, this.block.getPos().y + 255.0f, 3.5f);
    }
}
