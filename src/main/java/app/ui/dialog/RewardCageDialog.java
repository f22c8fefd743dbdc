/*
 * Shows a caged reward, either coins or one unit of a material, which slides in and is granted
 * only after a rewarded video succeeds. Block-destroyed events roll whether it appears. show fills
 * in the view, resets the layout and plays the entrance. It also halves the show probability and
 * restarts a one-day timer, whose onFire sets the probability back to 25. onWatchVideoPressed
 * requests the video under CAGE_CHEST_RV, and onEvent turns the matching success or failure event
 * into claimReward or showClaimError. materialId and rewardAmount hold the pending reward between
 * show and claim.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.dialog.manager.DialogManager;
import app.prediction.BlockCache;
import app.asteroid.SpecialAsteroid;
import app.timer.TimerCallback;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class RewardCageDialog extends BaseDialog implements EventListener, TimerCallback {

    /**
     * Rest Y positions from the layout, read once in the constructor. resetLayout moves the images
     * below them and animateIn slides the images back up to them.
     */
    private final float cageStartY;
    private final float rewardStartY;

    private CompositeActor throwButton;
    private CompositeActor claimButton;

    private Image cageImage;
    private Label descLabel;
    private CageTimerCallback timerCallback;

    Image rewardImage;
    String materialId;
    int rewardAmount;

    /**
     * Design-space distance below the rest Y at which both images start, scaled with
     * ViewportHelper.scaleHeight.
     */
    private final float slideDistance = 800f;

    public RewardCageDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
        // Registers with EventBus so that onEvent receives the events listed in getEvents. The
        // views are looked up here and not in init.
        EventBus.addListener(this);
        animated = false;
        closable = false;
        descLabel = actor.getItem("desc", Label.class);
        // The markup flag is stored on the font's data, not on the label, so it applies wherever
        // that font object is used.
        descLabel.getStyle().font.getData().markupEnabled = true;
        throwButton = actor.getItem("throwBtn", CompositeActor.class);
        throwButton.addListener(new CloseClickListener(this));
        claimButton = actor.getItem("claimBtn", CompositeActor.class);
        claimButton.addListener(new CageClaimListener(this));
        cageImage = actor.getItem("cage", Image.class);
        // Read before any resetLayout call moves the images, so these are the layout's own
        // positions.
        cageStartY = cageImage.getY();
        rewardImage = actor.getItem("img", Image.class);
        rewardStartY = rewardImage.getY();
        timerCallback = new CageTimerCallback();
    }

    /**
     * Picks the coin icon or the material's texture and centres the image horizontally on the
     * cage. Worked example: a cage at x 100 with width 200 and a region 80 wide give 100 + 100 -
     * 40 = 160. Then the description is written with the amount and the upper-cased name.
     */
    private void refreshRewardView() {
        TextureRegion region;
        if (materialId.equals("coin")) {
            region = getGame().resourceManager.getTextureRegion("ui-main-coin-icon");
        } else {
            region = UiTextureCache.getTexture(materialId);
        }
        ImageActorUtils.applyRegion(rewardImage, region);

        float rX = cageImage.getX() + cageImage.getWidth() / 2.0f - region.getRegionWidth() / 2;
        float rY = cageImage.getY() + cageImage.getHeight() / 2.0f - region.getRegionHeight() / 2;
        rewardImage.setPosition(rX, rY);

        // materia nazwa
        MaterialVO m = getGame().gameData.materials.get(materialId);
        // m is looked up even for coins, but it is read only in the else branch.
        String name;
        if (materialId.equals("coin")) {
            name = EventBus.translate("$CD_CURRENCY_COIN");
        } else {
            name = EventBus.translate(m.getTitle());
        }


        descLabel.setText(EventBus.translateFormat("$O2D_LBL_REWARD_CAGE_DESC", rewardAmount, name.toUpperCase()));
    }

    /**
     * Both images move from the offset Y set by resetLayout to their rest Y in 0.7 s, overshooting
     * with swingOut while they fade in. The text and both buttons wait 1 s, so they start fading
     * in 0.3 s after the slide ends.
     */
    private void animateIn() {
        float time = 0.7f;
        Interpolation.SwingOut direction = Interpolation.swingOut;
        cageImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(time), Actions.moveTo(cageImage.getX(), cageStartY, time, direction))));
        rewardImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(time), Actions.moveTo(rewardImage.getX(), rewardStartY, time, direction))));
        descLabel.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(time)));
        throwButton.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(time)));
        claimButton.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(time)));
    }

    /**
     * Fades the cage out over 1 s and only then runs RewardCollectRunnable.
     */
    private void playClaimAnimation() {
        cageImage.addAction(Actions.sequence(Actions.fadeOut(1.0f), Actions.run(new RewardCollectRunnable(this))));
    }

    /**
     * W tym widoku potrzebny tylko losowo losowanie 1 materialu
     */
    void showRandomReward() {
        show(getGame().gameData.getRandomMaterial(), 1);
    }

    void showCoinReward(int coins) {
        show("coin", coins);
    }

    /**
     * Each show halves the stored probability; three shows in a row turn 25 into 12.5, then 6.25,
     * then 3.125. The timer is removed and added again, so it always runs the full 24*60*60 =
     * 86400 from the latest show.
     */
    private void startCageTimer() {
        getGame().userData.setRewardCageShowProb(getGame().userData.getRewardCageShowProb() / 2f);
        getGame().userData.getScheduler().removeTimer("REWARD_CAGE_SHOW_TIMER_KEY");
        getGame().userData.getScheduler().addTimer("REWARD_CAGE_SHOW_TIMER_KEY", 24 * 60 * 60, this);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(this.actor);
    }

    /**
     * Does nothing while already visible, so a second roll cannot replace a pending reward. The
     * reward fields must be set before refreshRewardView reads them. resetLayout must come after
     * it: it keeps the centred X but puts both images below their rest Y with zero alpha, the
     * state animateIn starts from. The dialog is then centred vertically in the world and raised
     * by a scaled 10.
     */
    public void show(String materialId, int amount) {
        if (visible) {
            return;
        }
        super.show2();

        this.materialId = materialId;
        this.rewardAmount = amount;

        refreshRewardView();
        resetLayout();
        animateIn();
        startCageTimer();

        float y = getGame().sceneLoader.getWorldHeight() / 2f - actor.getHeight() / 2f + ViewportHelper.scaleHeight(10);
        setActorY(y);
    }

    private void resetLayout() {
        // Running actions are cleared first, so a leftover fade or move from the last show cannot
        // fight the new entrance. Every view is made visible again because onWatchVideoPressed may
        // have hidden some of them.
        descLabel.clearActions();
        descLabel.getColor().a = 0.0f;
        descLabel.setVisible(true);

        throwButton.clearActions();
        throwButton.getColor().a = 0.0f;
        throwButton.setVisible(true);

        claimButton.clearActions();
        claimButton.getColor().a = 0.0f;
        claimButton.setVisible(true);

        cageImage.clearActions();
        cageImage.setVisible(true);
        cageImage.getColor().a = 0.0f;
        cageImage.setPosition(cageImage.getX(), cageStartY - ViewportHelper.scaleHeight(slideDistance));

        rewardImage.clearActions();
        rewardImage.setVisible(true);
        rewardImage.getColor().a = 0.0f;
        rewardImage.setPosition(rewardImage.getX(), rewardStartY - ViewportHelper.scaleHeight(slideDistance));
    }

    @Override
    public String[] getEvents() {
        return new String[]{
                "BLOCK_DESTROYED_NO_TRIGGER",
                "REWARD_WATCH_VIDEO_CHEST",
                "REWARDED_VIDEO_SHOW_FAIL",
                "SCHEDULER_REPORT_REQUEST"
        };
    }

    @Override
    public void onEvent(String eventId, Object value) {
        if (eventId.equals("BLOCK_DESTROYED_NO_TRIGGER")) {
            // The roll happens only in MINE mode, only past segment 5, and only when a rewarded
            // video is ready. Segments up to 5 never roll, so the first roll can come at segment
            // 6.
            if (!getGame().getPlayScreen().shaftController.getMode().equals(ShaftController.Mode.MINE)) {
                return;
            }
            int segment = getGame().userData.getMineData().currentSegment;

            if (segment <= 5) {
                return;
            }

            if (getGame().adsManager != null && getGame().adsManager.isVideoReady()) {
                switch (EventBus.getGame().getPlayScreen().getLocation()) {
                    case EARTH:
                        // Worked example: with the starting value of 25, MathUtils.random(100)
                        // returns 0 to 100 inclusive, so 25 of the 101 values pass, about 24.8%.
                        float chance = getGame().userData.getRewardCageShowProb();
                        // chance is on a 0-100 scale against MathUtils.random(100). Inside that check, values
                        // under 10 give a material and the rest give coins.
                        if (MathUtils.random(100) < chance) {
                            if (MathUtils.random(100) < 10) {
                                showRandomReward();
                                // This break leaves the switch, so a material reward skips the
                                // coin line below.
                                break;
                            }
                            // Worked example: getMineValue of 1000 gives (int)(700.0) = 700 coins.
                            showCoinReward((int) (BlockCache.getMineValue(getGame().userData.getLevel() + 1) * 0.7f));
                        }
                        break;
                    case ASTEROID:
                        float chance1;
                        // A special asteroid has a 70 in 101 chance of the counter offer and any
                        // other asteroid 35 in 101. When the offer shows, this block's handling
                        // stops.
                        if (getGame().getPlayScreen().getAsteroidLocation().getCurrentAsteroid() instanceof SpecialAsteroid) {
                            chance1 = 70;
                        } else {
                            chance1 = 35;
                        }

                        if (MathUtils.random(100) < chance1) {
                            EventBus.getGame().showCounterOffer(timerCallback.counterId, timerCallback.counterData);
                            break;
                        }
                        // Reached only when the offer roll misses. A threshold of 2 passes the
                        // values 0 and 1, 2 in 101, and 0.5 passes only 0, 1 in 101. A second roll
                        // below 2 is then needed as well, so for an ordinary asteroid the two
                        // rolls together pass 2 in 10201 times.
                        if (getGame().getPlayScreen().getAsteroidLocation().getCurrentAsteroid() instanceof SpecialAsteroid) {
                            chance1 = 2;
                        } else {
                            chance1 = (float) 0.5;
                        }
                        if (MathUtils.random(100) < chance1) {
                            if (MathUtils.random(100) < 2) {
                                EventBus.getGame().dialogs.asteroidChestDialog.showSpecialChest();
                            }
                        }
                        break;
                    default:
                        break;

                }

            }
        } else if (eventId.equals("REWARD_WATCH_VIDEO_CHEST")) {
            // Only the cage's own id is acted on; BASIC_CHEST_RV and any other id are ignored
            // here. The same holds for the failure branch below.
            String addid = (String) value;
            if (addid.equals("CAGE_CHEST_RV")) {
                claimReward();
            }
        } else if (eventId.equals("REWARDED_VIDEO_SHOW_FAIL")) {
            String addid = (String) value;
            if (addid.equals("CAGE_CHEST_RV")) {
                showClaimError();
            }
        } else if (eventId.equals("SCHEDULER_REPORT_REQUEST")) {
            String key = (String) value;
            if (key.equals("REWARD_CAGE_SHOW_TIMER_KEY")) {
                // Hands the cage timer key, with this dialog as its callback, to the scheduler's
                // reportTimer.
                getGame().userData.getScheduler().reportTimer("REWARD_CAGE_SHOW_TIMER_KEY", this);
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    private void claimReward() {
        // Grants the reward only while the dialog is visible, so a success event that arrives
        // after hide grants nothing. Coins are added through addCoins, widened to long; any other
        // id is added as rewardAmount units of that material.
        if (!visible) {
            return;
        }
        if (materialId.equals("coin")) {
            getGame().userData.addCoins((long) rewardAmount);
        } else {
            getGame().userData.addMaterial(materialId, rewardAmount);
        }
        playClaimAnimation();
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void onFire(String callbackId) {
        // Ignores callbackId. Any timer that fires into this dialog sets the probability back to
        // 25 and saves it.
        getGame().userData.setRewardCageShowProb(25f);
        getGame().saveManager.save();
    }

    final void onWatchVideoPressed() {
        // Hides the description, and also both buttons unless the user is ad-free, then requests
        // the video. onEvent handles only answers that carry this same CAGE_CHEST_RV id.
        descLabel.setVisible(false);
        if (!getGame().userData.isAdFree()) {
            claimButton.setVisible(false);
            throwButton.setVisible(false);
        }
        EventBus.dispatch("WATCH_VIDEO_CHEST", "CAGE_CHEST_RV");

    }

    private void showClaimError() {
        // Hides the cage without granting the pending reward, then shows a generic error info
        // dialog.
        hide();
        getGame().dialogs.infoDialog.show(EventBus.translate("$CD_SOMETHING_WENT_WRONG"), EventBus.translate("$CD_ERROR"));
    }

    @Override
    public void dispose() {

    }

    @Override
    public void hide() {
        super.hide();
    }

    /** Same as showCoinReward: the caged reward is coins. */
    public void showCoins(int coins) {
        showCoinReward(coins);
    }

    /** Same as showRandomReward: the rare asteroid cage holds one unit of a random material. */
    public void showSpecialChest() {
        showRandomReward();
    }
}
