/*
 * Drives the daily gift slot of the shop. updateVisibility chooses the background and rare badge
 * and wires the claim button to a ClaimClickListener. It then either builds the reward bundle and
 * shows the button, when no "DAILY_LOAD_TIME_KEY" timer exists, or shows the cooldown countdown.
 * The inherited enabled flag records which of the two views is displayed and gates
 * updateCountdownLabel. The DailyCounter overrides grant the prepared bundle and store a 24-hour
 * cooldown, shorten the cooldown by the hours already elapsed, or unlock the button with a connect
 * prompt.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.prediction.BlockCache;
import app.ui.scripts.LearnButtonScript;
import app.ui.dialog.DailyCounter;
import app.util.ActorTint;
import app.util.TimeFormat;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;

public class DailyGiftPanel extends DailyCounter {
    private Image background;
    private Image extraBackground;
    private Image rareIcon;

    private Label timeLabel;

    private CompositeActor claimButton;
    private CompositeActor root;

    private BundleVO bundle;
    private Actor chestIcon;

    public DailyGiftPanel(CompositeActor root) {
        this.root = root;

        background = (Image) root.getItem("bg");
        extraBackground = (Image) root.getItem("extra_bg");
        rareIcon = (Image) root.getItem("rareIcon");

    }

    /**
     * Switches to the countdown view and sets enabled, which lets updateCountdownLabel refresh
     * timeLabel. timeLabel is assigned only here, so label updates depend on this method having
     * run at least once.
     */
    private void showCooldown() {
        CompositeActor cooldown = (CompositeActor) root.getItem("cooldown");
        cooldown.setVisible(true);
        CompositeActor claim = (CompositeActor) root.getItem("claimBtn");
        claim.setVisible(false);

        timeLabel = (Label) cooldown.getItem("time");

        enabled = true;
        EventBus.fire("SHOP_DAILY_GIFT_INACTIVATE");

        int time = (int) (EventBus.getGame().player.getTimers().getTimerValue("DAILY_LOAD_TIME_KEY"));
        timeLabel.setText(TimeFormat.formatClock(time, false));
    }

    /**
     * Re-fetches the claim button and replaces its listeners with a single ClaimClickListener. It
     * must run before prepareGiftBundle, which shows this button.
     */
    private void bindClaimButton() {
        claimButton = (CompositeActor) root.getItem("claimBtn");
        claimButton.addScript(new LearnButtonScript());
        claimButton.clearListeners();
        claimButton.addListener(new ClaimClickListener(this));
    }

    /**
     * Creates a fresh bundle for the next claim. With a pending gift and at least 10 gift tokens,
     * the tokens are spent and the bundle is one random material with zero coins and no chest.
     * Otherwise the request is cleared and the normal reward is built. Either way, a pending gift
     * resets the chest state.
     */
    public void prepareGiftBundle() {
        bundle = new BundleVO();
        boolean forcedChest = false;
        if (EventBus.getGame().player.canClaimGift()) {
            if (EventBus.getGame().player.getGiftTokens() >= 10) {
                EventBus.getGame().player.spendGiftTokens();
                forcedChest = true;

                HashMap<String, Integer> materials = new HashMap();
                String materialKey = EventBus.getGame().data.getRandomMaterial();
                materials.clear();
                materials.put(materialKey, 1);

                bundle.setMaterials(materials);
                bundle.setsCoins("0");

            } else {
                EventBus.getGame().player.clearGiftRequest();
            }

            EventBus.getGame().chestState.reset();
        }

        // Normal reward: coins and one crystal are each toggled by remote config, and the basic
        // chest is added unless coins are on and crystals are off.
        if (!forcedChest) {
            boolean chestFlag = false;
            boolean coinsFlag = RemoteConfigConst.getConstBooleanValue("shop_daily_gift_coins_on");
            if (coinsFlag) {
                // Coins are 10% of the mine value for the next level, truncated and clamped to the
                // range 10 to 1,000,000. A mine value of 50 gives 5, which is raised to 10, while
                // 25,000 gives 2,500.
                int coinsAmount = (int) (BlockCache.getMineValue(EventBus.getGame().player.getLevel() + 1) * 0.1f);
                if (coinsAmount < 10) coinsAmount = 10;
                if (coinsAmount > 1000000) coinsAmount = 1000000;

                bundle.setsCoins(coinsAmount + "");
            } else {
                bundle.setsCoins("0");
            }

            boolean crystalsFlag = RemoteConfigConst.getConstBooleanValue("shop_daily_gift_crystals_on");

            if (crystalsFlag) {
                bundle.setCrystals(1);
            } else {
                bundle.setCrystals(0);
            }

            // the basic chest comes with crystals, or alone when no coins are given
            if (!coinsFlag || crystalsFlag) {
                chestFlag = true;
            }


            if (chestFlag) {
                // Requires a "basic" entry in chestListings; its chest is added to the bundle.
                ChestListingVO listingVO = EventBus.getGame().data.chestListings.get("basic");
                bundle.addChestVO(listingVO.getChest());
            }
        }

        chestIcon = root.getItem("chestIcon");

        CompositeActor cooldown = (CompositeActor) root.getItem("cooldown");
        cooldown.setVisible(false);

        claimButton.setVisible(true);
        // A false value marks the claim view, so updateCountdownLabel leaves the label alone.
        enabled = false;

        EventBus.fire("SHOP_DAILY_GIFT_ACTIVATE");
    }


    /**
     * The background swaps to the extra variant only when a mission is available and its active
     * progress has reached its target.
     */
    public void updateVisibility() {
        if (EventBus.getGame().missions.isAvailable()) {
            if (EventBus.getGame().missions.getActive().getProgress() >= EventBus.getGame().missions.getActive().getTarget()) {
                extraBackground.setVisible(true);
                background.setVisible(false);
            } else {
                extraBackground.setVisible(false);
                background.setVisible(true);
            }
        } else {
            extraBackground.setVisible(false);
            background.setVisible(true);
        }

        if (EventBus.getGame().player.canClaimGift()) {
            rareIcon.setVisible(true);
        } else {
            rareIcon.setVisible(false);
        }

        bindClaimButton();
        // A stored timer means the gift is on cooldown, so the countdown is shown instead of
        // building a new bundle.
        if (!EventBus.getGame().player.getTimers().hasTimer("DAILY_LOAD_TIME_KEY")) {
            prepareGiftBundle();
        } else {
            showCooldown();
        }

    }

    /**
     * Blocks further taps and tints the button red once a claim request is sent.
     * setLastTime(Object) and setValue undo this through unlockClaimButton.
     */
    public void lockClaimButton() {
        claimButton.setTouchable(Touchable.disabled);
        ActorTint.tintRed(claimButton);
    }

    public void unlockClaimButton() {
        claimButton.setTouchable(Touchable.enabled);
        ActorTint.resetTint(claimButton);
    }

    /**
     * Does nothing while the claim view is shown, since timeLabel is only meaningful in the
     * countdown view.
     */
    public void updateCountdownLabel() {
        if (enabled) {
            int time = (int) (EventBus.getGame().player.getTimers().getTimerValue("DAILY_LOAD_TIME_KEY"));
            timeLabel.setText(TimeFormat.formatClock(time, false));
        }
    }

    @Override
    public void setTime(long time) {
        EventBus.getGame().player.setDailyGiftLastClaimTime(time);
    }

    @Override
    public long getTime() {
        return EventBus.getGame().player.getDailyGiftLastClaimTime();
    }

    /**
     * Converts the gap between the given time and the last claim, in milliseconds, to whole hours
     * and reports 24 minus that to the player. Example: a gap of 5.5 hours gives 5 and a message
     * showing 19. When no timer exists yet, it also stores a cooldown of 86,400 - 18,000 = 68,400
     * seconds.
     */
    @Override
    public void setTime(Long time) {
        long cheatTime = (time - EventBus.getGame().player.getDailyGiftLastClaimTime()) / 1000 / 60 / 60;
        long remaining = 24 - cheatTime;

        EventBus.getGame().services.dialogs.show(EventBus.translateFormat("$CD_GIFT_CHEATING_TEXT", new Object[]{remaining}), EventBus.translate("$CD_ATTENTION"));

        if (!EventBus.getGame().player.getTimers().hasTimer("DAILY_LOAD_TIME_KEY")) {
            int cooldown = 24 * 60 * 60;
            cooldown -= cheatTime * 60 * 60; // seconds for the cooldown
            EventBus.getGame().services.storage.putInt("DAILY_LOAD_TIME_KEY", cooldown);
        }
        showCooldown();
    }

    @Override
    public void setLastTime(Long time) {
        // Grants the bundle prepared by prepareGiftBundle, then stores a full cooldown and
        // switches to the countdown before the chest reward animation starts from chestIcon.
        EventBus.getGame().player.addBundle(bundle, "BUNDLE_DAILY_GIFT");
        EventBus.getGame().services.storage.putInt("DAILY_LOAD_TIME_KEY", 24 * 60 * 60); // 24 hours for the cooldown
        showCooldown();
        EventBus.getGame().screenFx.showChestRewards(chestIcon, bundle);
    }

    @Override
    public void setLastTime(Object object) {
        // Failure path: re-enables the button locked by the claim click and asks the player to
        // connect.
        unlockClaimButton();
        EventBus.getGame().services.dialogs.show(EventBus.translate("$CD_CONNECT_TO_CLAIM_GIFT"), EventBus.translate("$CD_ATTENTION"));
    }

    @Override
    public void setValue(Object value) {
        // Same recovery as setLastTime(Object).
        unlockClaimButton();
        EventBus.getGame().services.dialogs.show(EventBus.translate("$CD_CONNECT_TO_CLAIM_GIFT"), EventBus.translate("$CD_ATTENTION"));

    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void setCount(int count) {
    }

    /** Whether the daily gift can be claimed: no cooldown timer is stored for it. */
    public boolean isClaimable() {
        return !EventBus.getGame().player.getTimers().hasTimer("DAILY_LOAD_TIME_KEY");
    }
}
