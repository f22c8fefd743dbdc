/*
 * Click handler for the chest shop's video button. It requests the chest video only if the panel
 * reports a video available, and logs the request with the player's segment.
 */
package shop.offers;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class ChestVideoButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final ChestShopPanel owner;

	ChestVideoButtonListener (ChestShopPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		boolean videoAvailable = owner.updateVideoState();
		if (videoAvailable) {
			EventBus.getGame().soundManager.play("button_click");
			EventBus.dispatch("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
			AnalyticsTracker.getInstance().trackEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", "" + EventBus.getGame().getHud().getSegment());
			// Called a second time so the panel's state reflects the request just sent.
			owner.updateVideoState();
		}
	}
}
