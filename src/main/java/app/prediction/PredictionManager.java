/*
 * Picks which purchase offers to show and which spend tier the player is in, from predicted stats
 * and local purchase history. It registers on the EventBus when constructed and reacts to game
 * start, stats arrival and remote config. The remote value "preferred_prediction_method" chooses
 * skyfall (server stats), sage (a remote flag) or default (stats computed locally). Every event
 * ends in updateTier, so getTier reflects the latest state. Once statsReceived is set,
 * computePredictedStats no longer overwrites the server's stats.
 */
package app.prediction;

import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.gpgs.PlayerPredictedStats;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.model.GameProgress;
import app.offers.PackOfferHandler;
import app.util.DebugLog;

import java.util.HashMap;

public class PredictionManager implements EventListener {


    /**
     * Replaced by the payload on PLAYER_STATS_RECEIVED; computePredictedStats recreates it if it
     * has become null.
     */
    public PlayerPredictedStats stats = new PlayerPredictedStats();

    /**
     * updateTier can leave the tier unchanged when none of its rules match.
     */
    private String tier = "ph"; // Default tier
    private PackOfferHandler offerManager;
    private GameProgress economy;
    private GameScreen game;
    private boolean sageSpendEnabled = false;

    /**
     * Set only when valid server stats arrive, and never cleared here.
     */
    private boolean statsReceived = false;

    /**
     * Default constructor.
     */
    public PredictionManager() {
        // EventBus.getGame() must already return a game with progress and packOffers, because they
        // are captured only once here.
        this.game = EventBus.getGame();
        this.economy = this.game.progress;
        this.offerManager = this.game.packOffers;

        // The bus routes to onEvent the events listed by getEvents.
        EventBus.addListener(this);
    }

    private void applyDefaultPrediction() {
        // Computes first so that the skyfall rules below read the local estimates.
        computePredictedStats();
        applySkyfallPredictions();
    }

    private void handleSageMethod() {
        this.sageSpendEnabled = RemoteConfigConst.getConstBooleanValue("spend_probability_sage");

        // Before the tutorial ends, the sage path neither shows a pack nor computes stats.
        if (this.economy.isTutorialEnded()) {
            if (this.sageSpendEnabled)
                this.offerManager.showPack("whale_pack");
            else {
                this.applyDefaultPrediction();
            }
        }
    }


    /*
     ==============================================================================================================
     SKYFALL METHODS
     ==============================================================================================================
     */

    final void applySkyfallPredictions() {
        if (this.economy.isTutorialEnded()) {

            // For example, 7 days away with segment 12 gives the bundle, while 6 days away never
            // does, whatever the sessions.
            if(stats.daysSinceLastPlayed > 6 && (stats.numberOfSessions > 30 || economy.getMineData().currentSegment > 11)) {
                giveWelcomeBackBundle();
            }

            // Exact equality, so a churn value of 0.99 does not trigger this bundle.
            if (stats.churnProbability == 1f) {
                // Give Bundle welcome back

                BundleVO v = new BundleVO();

                // If either building is missing, the reward depends on progress: segment 5 or
                // lower gets a rare chest drawn from the listing, and a later segment gets a fixed
                // rare chest. Every branch gives 10000 coins and 15 crystals.
                if(economy.countBuildings("water_collector_building") == 0 || economy.countBuildings("green_house_building") == 0) {
                    if(economy.getMineData().currentSegment <= 5)  {
                        v.setsCoins("10000");
                        v.setCrystals(15);
                        ChestVO chestVO = game.gameData.chestListings.get("rare").getChest();
                        v.addChestVO(chestVO);
                    } else {
                        v.setsCoins("10000");
                        v.setCrystals(15);
                        // rare chest with 2 trillium, 4 moonstone and 5 red-beryl
                        HashMap<String, String> order = new HashMap<>();

                        order.put("trillium", "2");
                        order.put("moonstone", "4");
                        order.put("red-beryl", "5");

                        v.addChestVO(new ChestVO("ui-shop-rare-chest", "rare", order));

                    }
                } else {
                    // default
                    v.setsCoins("10000");
                    v.setCrystals(15);

                    ChestVO chestVO = game.gameData.chestListings.get("rare").getChest();
                    v.addChestVO(chestVO);
                }

                // At level 3 or lower the bundle is built but never shown.
                if(this.economy.getCurrentLevel() > 3) {
                    this.game.ui.bundleDialog.showBundleDialog(v, EventBus.translate("CD_YOU_CAME_BACK"), EventBus.translate("CD_THANKS_FOR_TAKING_CARE"));
                }

            }
            // For example, spend 0.3 with high 0.5 shows the spender pack, and high 1 shows only
            // the whale pack below.
            if ((stats.spendProbability <= 1f) && (stats.highSpenderProbability < 1f)) {
                this.offerManager.showPack("spender_pack");
            }
            if (stats.highSpenderProbability == 1f) {
                this.offerManager.showPack("whale_pack");
            }


            // When both values are negative, the local estimate is tried as a fallback.
            if(stats.spendProbability < 0f && stats.highSpenderProbability < 0f) {
                computePredictedStats();
            }

        }
    }

    private void giveWelcomeBackBundle() {
        // The same chest object is added twice, so the bundle holds two copies of one rare chest.
        ChestVO chest = this.game.gameData.chestListings.get("rare").getChest();

        BundleVO v = new BundleVO();

        v.setCrystals(10);
        v.setsCoins("10000");

        v.addChestVO(chest);
        v.addChestVO(chest);

        // show message

        if(this.economy.getCurrentLevel() > 3) {
            this.game.ui.bundleDialog.showBundleDialog(v, EventBus.translate("$O2D_LBL_WELCOMBACK"), EventBus.translate("$CD_LONG_TIME_NO_SEE"));
        }
    }

    private void computePredictedStats() {
        // Server stats take precedence, so local estimation stops once they have been received.
        if(this.statsReceived) return;
        if (this.stats == null) this.stats = new PlayerPredictedStats();
        if (this.economy.isTutorialEnded()) {

            this.stats.daysSinceLastPlayed = this.economy.getDaysSinceLastSave();

            // Crystal packs
            com.badlogic.gdx.utils.Array data = EventBus.getGame().gameData.crystalPacks;

            // With fewer than two packs it returns after setting only daysSinceLastPlayed.
            if(data.size < 2) return;

            // A purchase of any crystal pack from the third one on marks a high spender
            int i = 2;
            boolean customPacks = false;
            // For example, with 5 packs, a purchase of the pack at index 3 sets high to 1, while
            // purchases at indices 0 or 1 fall through to the check below.
            for(; i < data.size; i ++) {
                if(economy.isItemPurchased(((CrystalPackVO) data.get(i)).getId())) {
                    customPacks = true;
                    break;
                }
            }

            if(customPacks) {
                this.stats.highSpenderProbability = 1f;
                return;
            }

            // check if other packs were purchased
            if(economy.hasPurchasedItems()) {
                // some packs purchased
                this.stats.spendProbability = 1f;
                // If nothing was purchased, the earlier probabilities are left untouched.
                this.stats.highSpenderProbability = 0.5f;
            }
        }
    }

    final void triggerSpecialPack() {
        if (this.economy.isTutorialEnded()) {
            this.offerManager.showPack("special_pack");
        }
    }

    /*
     ==============================================================================================================
     TIER METHODS
     ==============================================================================================================
     */

    /**
     * Getter for the tier.
     */
    public String getTier() {
        return this.tier;
    }


    @Override
    public void onEvent(String eventName, Object payload) {

        // Read again on every event, so a remote change takes effect on the next event.
        String pmValue = RemoteConfigConst.getConstStringValue("preferred_prediction_method");
        DebugLog.log("PREDICTION METHOD - " + pmValue);

        // Tracks validity for every method; statsReceived is set only for a non-null, valid
        // payload.
        if(eventName.equals("PLAYER_STATS_RECEIVED")) {
            this.stats = (PlayerPredictedStats) payload;
            if(this.stats == null || this.stats.isInvalid()) {}
            else {
                this.statsReceived = true;
                System.out.println("");
            }
        }

        // The sage and default branches run on every event, not only on stats arrival.
        if(pmValue.equals("skyfall")) {
            if(eventName.equals("PLAYER_STATS_RECEIVED")) {
                this.stats = (PlayerPredictedStats) payload;

                if(stats.isInvalid()) {
                    this.applyDefaultPrediction();
                    DebugLog.log("HANDLE METHOD - SKYFALL BUT DUMMY");
                }
                else {
                    this.applySkyfallPredictions();
                    statsReceived = true;
                    DebugLog.log("HANDLE METHOD - SKYFALL");
                }
            }
        } else if(pmValue.equals("sage")) {
            this.handleSageMethod();
            DebugLog.log("HANDLE METHOD - SAGE");
        } else if(pmValue.equals("default")) {
            this.applyDefaultPrediction();
            DebugLog.log("HANDLE METHOD - DUMMY");
        }


        // The special pack is offered whenever the remote config arrives.
        if (eventName.equals("REMOTE_CONFIG_RECEIVED")) {
            this.triggerSpecialPack();
        }


        if (eventName.equals("GAME_STARTED")) {
            DebugLog.log("HANDLE METHOD - GAME STARTED");

            this.computePredictedStats();

            // On iOS, predictions and the special pack apply immediately. Elsewhere, only the
            // skyfall method schedules them, five seconds later through PredictionTimerTask, which
            // also triggers the special pack.
            if (this.economy.isIosPlatform()) {
                this.applySkyfallPredictions();
                DebugLog.log("HANDLE METHOD - SKYFALL ios or deskyop");
                this.triggerSpecialPack();
            } else {

                if (pmValue.equals("skyfall")) {
                    // Wait 5 seconds
                    Timer.instance().scheduleTask(new PredictionTimerTask(this), 5f);

                }

            }

        }



        // Uses the field sageSpendEnabled, which only handleSageMethod sets.
        this.updateTier(this.stats, this.sageSpendEnabled);

    }
    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED", "PLAYER_STATS_RECEIVED", "REMOTE_CONFIG_RECEIVED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    /**
     * The first two rules need statsReceived. In the fallback, later checks override earlier ones:
     * no purchases at level 300 gives npl, a total of 12 gives pm and a total of 25 gives ph. A
     * total of 0.1 or less with at least one purchase leaves the tier as it was.
     */
    public void updateTier(PlayerPredictedStats stats, boolean sageSpendEnabled) {

        if (sageSpendEnabled || (stats.highSpenderProbability == 1 && statsReceived)) this.tier = "ph";
        else if (stats.spendProbability == 1f && stats.highSpenderProbability < 1f && statsReceived) this.tier = "pm";
        else {
            if (this.economy.getPurchasedItemCount() == 0
                    && this.economy.getCurrentLevel() >= 250) this.tier = "npl";
            if (this.economy.getPurchasedItemCount() == 0
                    && this.economy.getCurrentLevel() < 250) this.tier = "np";
            // Flat case
            if (this.economy.getPurchasedItemsTotalCost() > 0.1 &&
                    this.economy.getPurchasedItemsTotalCost() <= 5f) this.tier = "pl";
            if (this.economy.getPurchasedItemsTotalCost() > 5f &&
                    this.economy.getPurchasedItemsTotalCost() < 20) this.tier = "pm";
            if (this.economy.getPurchasedItemsTotalCost() >= 20) this.tier = "ph";
        }
    }

    /** Same as getTier: the player's spend segment (ph, pm, pl, np or npl) that picks the offers. */
    public String getSegmentName() {
        return getTier();
    }
}
