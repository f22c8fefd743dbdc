package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

/**
 * Handles the bad-review button: logs an analytics event with the player's segment, plays the
 * click sound and hides the rating dialog. It then shows a feedback message whose buttons are
 * handled by ReviewPromptCallback.
 */
class BadReviewListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RateDialog owner;

    BadReviewListener(RateDialog tb) {
        owner = tb;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        AnalyticsTracker.getInstance().trackEvent("BAD_REVIEW_BUTTON", "SEGMENT_NUM", "" + EventBus.getGame().getPlayer().getSegment());
        // The sound manager is created on first use if it does not exist yet.
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        owner.game.alerts.showMessage("Sorry to hear that. Please leave your feedback on our Reddit page and we'll do our best to improve your experience", "Tell us your concern", new ReviewPromptCallback(this));
    }
}
