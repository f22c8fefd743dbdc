/*
 * Watch-button handler for the free chest. It plays the click sound, requests a video with id
 * BASIC_CHEST_RV, logs the current segment as a string to analytics and hides the dialog.
 */
package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class BasicChestVideoListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final FreeChestDialog dialog;

    BasicChestVideoListener(FreeChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        // RewardCageDialog's onEvent ignores replies that carry this id and acts only on
        // CAGE_CHEST_RV.
        EventBus.dispatch("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
        AnalyticsTracker.getInstance().logEvent("CHEST_VIDEO_REQUESTED", "SEGMENT_NUM", EventBus.getGame().getHud().getCurrentSegment() + "");
        this.dialog.hide();
    }
}
