/*
 * Click handler for the video chest panel's ad button. When the panel's timer has expired, it
 * requests a rewarded chest video, logs the request with the player's segment and restarts the
 * panel's cooldown.
 */
package shop.offers;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class ChestVideoAdClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final VideoChestPanel owner;

	ChestVideoAdClickListener (VideoChestPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);

		// Clicks made before the timer expires do nothing, not even the sound.
		if (owner.timerExpired) {
			EventBus.getGame().soundManager.play("button_click");
			EventBus.dispatch("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
			AnalyticsTracker.getInstance().trackEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", "" + EventBus.getGame().getHud().getSegment());
			owner.refreshCooldown();
		}

	}
}
