/*
 * Handles taps on the daily gift claim button: when the player's timers report ready, it locks the
 * owning panel's button, then sends a request carrying that panel's timer and value listener.
 */
package shop.offers;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {
    final DailyGiftPanel owner;

    ClaimClickListener(DailyGiftPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (EventBus.getGame().player.getTimers().isReady()) {
            owner.lockClaimButton();
            EventBus.getGame().sendRequest(owner.timer, owner.valueListener);
        }
    }
}
