package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

/**
 * Handles the good-review button: logs an analytics event with the player's segment, plays the
 * click sound and hides this dialog. It then opens the game's rateDialog and stores "rated" as
 * "true" in the bulk config.
 */
class GoodReviewListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RateDialog owner;

    GoodReviewListener(RateDialog tb) {
        owner = tb;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        AnalyticsTracker.getInstance().trackEvent("GOOD_REVIEW_BUTTON", "SEGMENT_NUM", "" + EventBus.getGame().getPlayer().getSegment());
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        owner.getGame().rateDialog.open();
        owner.getGame().saveManager.setBulkConfig("rated", "true");
    }
}
