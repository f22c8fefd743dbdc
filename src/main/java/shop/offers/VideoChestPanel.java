/*
 * Controls a panel for a chest earned by watching a video. refreshCooldown checks whether the
 * scheduler's chest video timer is running, shows either the cooldown group or the claim button,
 * and stores the result in timerExpired. refresh also swaps between two backgrounds depending on
 * whether the active mission is complete, and attaches a new click listener to the claim button.
 * updateCooldownLabel writes the remaining time only while timerExpired is false, so
 * refreshCooldown or showClaimReady sets what it does.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import app.util.TimeFormat;

public class VideoChestPanel {

    /**
     * Starts at 10 and is replaced from remote config on each refresh.
     */
    private int rareDropPercent = 10;
    /**
     * True when no cooldown is running, so the claim button is shown; isChestReady and
     * updateCooldownLabel read it.
     */
    boolean timerExpired = false;

    private CompositeActor root;

    private ChestListingVO basicChest;

    private Image chestIcon;
    private CompositeActor claimButton;
    private CompositeActor cooldownGroup;
    private Label timeLabel;

    private Image bg;
    private Image extraBg;

    public VideoChestPanel(CompositeActor root) {
        this.root = root;

        cooldownGroup = (CompositeActor) root.getItem("cooldown");
        basicChest = EventBus.getGame().shopData.chestListings.get("basic");
        chestIcon = (Image) root.getItem("chestIcon");
        claimButton = (CompositeActor) root.getItem("claimBtn");
        timeLabel = (Label) cooldownGroup.getItem("time");
        bg = (Image) root.getItem("bg");
        extraBg = (Image) root.getItem("extra_bg");
    }

    /**
     * Returns true when the timer is not running, meaning the chest can be claimed now.
     */
    public boolean refreshCooldown() {
        if (EventBus.getGame().progress.getUniversalScheduler().isTimerRunning("chestVideoTimerName")) {
            timerExpired = false;
            cooldownGroup.setVisible(true);


            claimButton.setVisible(false);
        } else {
            timerExpired = true;
            cooldownGroup.setVisible(false);
            claimButton.setVisible(true);
        }
        return timerExpired;
    }

    public void refresh() {
        // The extra background replaces the normal one only when missions are available and the
        // active mission's progress has reached its target.
        if (EventBus.getGame().missions.isAvailable() && EventBus.getGame().missions.getActive().getCurrentProgress() >= EventBus.getGame().missions.getActive().getTarget()) {
            extraBg.setVisible(true);
            bg.setVisible(false);
        } else {
            extraBg.setVisible(false);
            bg.setVisible(true);
        }

        rareDropPercent = RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent");
        refreshCooldown();
        // Clearing first keeps repeated refresh calls from stacking listeners on the claim button.
        claimButton.clearListeners();
        claimButton.addListener(new ChestVideoAdClickListener(this));
    }

    /**
     * Switches to the ready state without asking the scheduler, for example when the caller
     * already knows the timer has ended.
     */
    public void showClaimReady() {
        timerExpired = true;

        cooldownGroup.setVisible(false);

        claimButton.setVisible(true);
    }

    /**
     * Shows the reward animation from the panel's "vChestIcon" actor with a bundle holding only
     * the basic chest and zero coins.
     */
    public void openChestPopup() {
        ChestListingVO listing = EventBus.getGame().shopData.chestListings.get("basic");
        Actor icon = root.getItem("vChestIcon");
        BundleVO bundle = new BundleVO();
        bundle.addChestVO(listing.getChest());
        bundle.setsCoins("0");
        EventBus.getGame().screenFx.showChestRewards(icon, bundle);
    }

    public void updateCooldownLabel() {
        if (!timerExpired) {
            float f = EventBus.getGame().progress.getUniversalScheduler().getTimerRemaining("chestVideoTimerName");
            int s = (int) f;
            // The remaining time is truncated to whole seconds before clock formatting.
            timeLabel.setText(TimeFormat.formatClock(s, false));
        }
    }

    /** Whether the chest can be claimed: its cooldown timer has run out (as refreshCooldown found it). */
    public boolean isChestReady() {
        return timerExpired;
    }
}
