package shop.offers;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class ChestVideoAdClickListener extends d.b.b.g.a.c.f_2 {
	final VideoChestPanel owner;

	ChestVideoAdClickListener (VideoChestPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked (d.b.b.g.a.f_2 event, float x, float y) {
		super.clicked(event, x, y);

		// Clicks do nothing until the timer has expired. refreshCooldown runs right after the
		// video request.
		if (owner.timerExpired) {
			EventBus.getGame().soundManager.play("button_click");
			EventBus.fireEvent("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
			AnalyticsTracker.getInstance().trackEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", "" + EventBus.getGame().getHud().getSegment());
			owner.refreshCooldown();
		}

	}
}
