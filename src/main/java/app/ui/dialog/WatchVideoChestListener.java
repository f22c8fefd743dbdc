/*
 * Requests a rewarded video for the basic chest only when the shop reports its chest timer has
 * expired. It then plays the click sound, dispatches WATCH_VIDEO_CHEST and logs an analytics event
 * tagged with the current segment number; clicks before expiry do nothing.
 */
package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class WatchVideoChestListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final ShopScreen owner;

   WatchVideoChestListener(ShopScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if(this.owner.chestTimerExpired) {
         EventBus.getGame().soundManager.play("button_click");
         EventBus.dispatch("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
         // Concatenating with an empty string turns the segment value into the text the tracker
         // takes.
         AnalyticsTracker.getInstance().logEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", "" + EventBus.getGame().getSegmentController().getCurrentSegment());
      }

   }
}
