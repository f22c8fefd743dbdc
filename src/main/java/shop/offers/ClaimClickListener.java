package shop.offers;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

/**
 * Claims the daily gift only while the timers report ready.
 */
class ClaimClickListener extends f_2 {
    final DailyGiftPanel owner;

    ClaimClickListener(DailyGiftPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        if (EventBus.getGame().player.getTimers().isReady()) {
            // The button is locked before dispatch, so a second click cannot send another claim.
            // onClaimFailed or setValue unlocks it.
            owner.lockClaimButton();
            EventBus.getGame().dispatch(owner.timer, owner.valueListener);
        }
    }
}
