package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class WatchVideoChestListener extends d.b.b.g.a.c.f_2 {
   final ShopScreen owner;

   WatchVideoChestListener(ShopScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      super.clicked(event, x, y);
      // Clicks do nothing until the chest timer has expired. After that, a video chest is
      // requested and logged with the current segment number.
      if(this.owner.chestTimerExpired) {
         EventBus.getGame().soundManager.play("button_click");
         EventBus.post("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
         AnalyticsTracker.getInstance().logEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", "" + EventBus.getGame().getSegmentController().getCurrentSegment());
      }

   }
}
