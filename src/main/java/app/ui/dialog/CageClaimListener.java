package app.ui.dialog;

import app.core.EventBus;

/**
 * Claim button of RewardCageDialog: the reward is claimed by watching a rewarded video, so a click
 * asks the dialog to start it (onWatchVideoPressed); the reward itself is granted when the video's
 * REWARD_WATCH_VIDEO_CHEST event comes back.
 */
class CageClaimListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RewardCageDialog owner;

    CageClaimListener(RewardCageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        owner.onWatchVideoPressed();
    }
}
