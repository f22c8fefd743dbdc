/*
 * Building logic for a cave expedition. The player pays a coin price set by the current order, a
 * discovery is picked, and a scheduler timer keyed by getTimerId runs; claiming the found item
 * advances the order until the cave collapses. startExpedition spends the price, marks the
 * progress as running, stores the picked item id and saves. When the timer fires, onFire calls
 * completeExpedition, which moves that id into itemToClaim and reports it. finishClaim then
 * credits the item, raises the order and clears both ids. ExpeditionProgress holds the state kept
 * in the building's progress data and is read back in ensureUid.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.game.GameScreen;
import app.game.Prefs;
import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.util.ArrayUtils;
import app.timer.TimerCallback;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;

import java.util.HashMap;

public abstract class ExpeditionBuildingScript extends UndergroundBuildingScript implements TimerCallback {
    /**
     * Created in ensureUid, so getPrice and the expedition methods need ensureUid to have run
     * first.
     */
    private ExpeditionProgress expeditionProgress;
    protected boolean expeditionOpen;

    protected abstract void onExpeditionFinished();

    protected abstract void onExpeditionStarted();

    protected void onRefresh2() {
    }

    public ExpeditionBuildingScript() {
        EventBus.addListener(this);
    }

    /**
     * Serialized state of one building's expedition: the price order, whether the timer is
     * running, the picked item and the item waiting to be claimed.
     */
    public static class ExpeditionProgress implements Json.Serializable {
        private int order;
        private HashMap<String, Integer> counts = new HashMap<>();
        private boolean inProgress = false;
        private String expeditionId = null;
        private String itemToClaim = null;

        public int getOrder2() {
            return this.order;
        }

        public boolean isInProgress() {
            return this.inProgress;
        }

        public String getItemToClaim() {
            return this.itemToClaim;
        }

        public void setExpeditionId(String str) {
            this.expeditionId = str;
        }

        public String getExpeditionId() {
            return this.expeditionId;
        }

        /** Same as getExpeditionId, under the name most callers use. */
        public String getId() {
            return getExpeditionId();
        }

        /** Same as isInProgress, under the name most callers use. */
        public boolean isRunning() {
            return isInProgress();
        }

        /** Same as isInProgress, under another name callers use. */
        public boolean isActive() {
            return isInProgress();
        }

        /** Same as isInProgress, under another name callers use (the portal works while it runs). */
        public boolean isComplete() {
            return isInProgress();
        }

        @Override
        public void write(Json json) {
            json.writeValue("isInProgress", Boolean.valueOf(this.inProgress));
            json.writeValue("itemToClaim", this.itemToClaim);
            json.writeValue("expeditionId", this.expeditionId);
            json.writeValue("order", Integer.valueOf(this.order));
        }

        @Override
        public void read(Json json, JsonValue jsonValue) {
            // Each key is optional, so a missing one keeps its default: not running, no ids, order
            // 0.
            if (jsonValue.has("isInProgress")) {
                this.inProgress = jsonValue.getBoolean("isInProgress");
            }
            if (jsonValue.has("itemToClaim")) {
                this.itemToClaim = jsonValue.getString("itemToClaim");
            }
            if (jsonValue.has("expeditionId")) {
                this.expeditionId = jsonValue.getString("expeditionId");
            }
            if (jsonValue.has("order")) {
                this.order = jsonValue.getInt("order");
            }
        }
    }

    public ExpeditionProgress getProgress() {
        return this.expeditionProgress;
    }

    public PriceVO getPrice() {
        PriceVO priceVO = new PriceVO();
        GameScreen gameScreen = this.game;
        // The coin cost comes from the cave for this building's level, indexed by the current
        // order.
        priceVO.coins = "" + gameScreen.staticData.caves.get(gameScreen.getWorld().getCaves().getCaveId(getLevel2())).getCost(this.expeditionProgress.getOrder2());
        return priceVO;
    }

    @Override
    public BuildingDialog getBuildingView() {
        return this.buildingView;
    }

    /** Same as getVO(). */
    public BuildingVO getBuildingVO() {
        return getVO();
    }

    /** Same as getTimerId: the key of the expedition's timer, under the name the expedition dialog uses. */
    public String getExpeditionId() {
        return getTimerId();
    }

    public String getTimerId() {
        // The building uID followed by "start-expedition"; the same key matches scheduler
        // callbacks in onEvent and fires in onFire.
        return getBuildingVO().uID + getStartAction();
    }

    public boolean allDiscoveriesFound() {
        // Returns false at the first undiscovered item in the cave for this segment, and true when
        // all are found or the list is empty.
        String id = this.game.staticData.getCave(this.buildingVO.segmentIndex).getId();
        boolean z = false;
        for (int i = 0; i < this.game.staticData.caves.get(id).getDiscoveries().size; i++) {
            GameScreen gameScreen = this.game;
            if (!gameScreen.dataService.isDiscovered(gameScreen.staticData.caves.get(id).getDiscoveries().get(i))) {
                return z;
            }
        }
        z = true;
        return z;
    }

    public void startExpedition() {
        PriceVO price = getPrice();
        // When the player cannot afford the price, nothing changes.
        if (this.game.dataService.canAfford(price)) {
            this.game.dataService.spend(getPrice());
            this.expeditionProgress.inProgress = true;
            ExpeditionProgress expeditionProgress = this.expeditionProgress;
            GameScreen gameScreen = this.game;
            // The picked discovery's item id becomes the expedition id, which completeExpedition
            // later turns into the claimable item.
            expeditionProgress.setExpeditionId(gameScreen.dataService.pickDiscovery(gameScreen.staticData.caves.get(gameScreen.getWorld().getCaves().getCaveId(getLevel2()))).getItemId());
            this.game.dataStorage.save();
            onExpeditionStarted();
        }
    }

    @Override
    public void onInitialized() {
        // The dialog is created once the building is initialized; the casts in checkCaveCollapse
        // and completeExpedition expect this type.
        this.buildingView = new ExpeditionBuildingDialog<>(this);
    }

    @Override
    public void setup(BuildingBluePrintVO buildingBluePrintVO, BuildingVO buildingVO, Prefs prefs) {
        super.setup(buildingBluePrintVO, buildingVO, prefs);
    }

    @Override
    public String[] getEvents() {
        // Adds SCHEDULER_REPORT_REQUEST to the inherited events so onEvent can register the timer
        // callback.
        return ArrayUtils.concat(super.getEvents(), new String[]{"SCHEDULER_REPORT_REQUEST"});
    }

    public void checkCaveCollapse() {
        boolean z;
        // Runs the same scan as allDiscoveriesFound, but on the cave found by segment through the
        // world's caves; z ends true only when no discovery is left undiscovered.
        String n = this.game.getWorld().getCaves().getCaveId(this.buildingVO.segmentIndex);
        int i = 0;
        while (true) {
            if (i < this.game.staticData.caves.get(n).getDiscoveries().size) {
                GameScreen gameScreen = this.game;
                if (!gameScreen.dataService.isDiscovered(gameScreen.staticData.caves.get(n).getDiscoveries().get(i))) {
                    z = false;
                    break;
                }
                i++;
            } else {
                z = true;
                break;
            }
        }
        // the cave collapses once every discovery in it has been found
        if (z) {
            ((ExpeditionBuildingDialog) this.buildingView).hideTimer();
            // A collapse hides the dialog timer, broadcasts CAVE_COLLAPSED with the cave id, and
            // then lets the subclass react.
            EventBus.sendEventStr("CAVE_COLLAPSED", "cave_id", n);
            onCaveCollapsed();
        }
    }

    public void finishClaim() {
        this.game.dataService.addExplorable(this.expeditionProgress.getItemToClaim());
        String n = this.game.getWorld().getCaves().getCaveId(this.buildingVO.segmentIndex);
        // The order rises only while the claimed expedition's order is below the last index of the
        // cave's cost map. With 3 costs, order 0 or 1 leads to that order plus 1, and order 2
        // leaves the order unchanged.
        if (this.game.staticData.expeditions.get(this.expeditionProgress.getItemToClaim()).getOrder() < this.game.staticData.caves.get(n).getCostMap().size() - 1) {
            ExpeditionProgress expeditionProgress = this.expeditionProgress;
            expeditionProgress.order = this.game.staticData.expeditions.get(expeditionProgress.getItemToClaim()).getOrder() + 1;
        }
        // Clearing both ids returns the building to idle, which is what the dialog's page
        // listeners test for with their null checks.
        this.expeditionProgress.itemToClaim = null;
        this.expeditionProgress.expeditionId = null;
        this.game.dataStorage.save();
    }

    public void completeExpedition() {
        // When the timer finishes, running stops even if no expedition id was stored.
        this.expeditionProgress.inProgress = false;
        // Without an id, only the subclass hook and the dialog refresh run, and nothing becomes
        // claimable.
        if (this.expeditionProgress.expeditionId != null) {
            ExpeditionProgress expeditionProgress = this.expeditionProgress;
            expeditionProgress.itemToClaim = expeditionProgress.expeditionId;
            this.game.dataStorage.save();
            EventBus.sendEventStr("EXPEDITION_COMPLETE", "expedition_id", this.expeditionProgress.expeditionId);
            // Analytics records the segment number, the expedition id and the cave title.
            AnalyticsTracker.getInstance().logEvent("EXPEDITION_COMPLETE", "SEGMENT_NUM", "" + this.game.getSegmentTracker().getSegmentNumber(), "EXPEDITION_NAME", this.expeditionProgress.expeditionId, "CAVE_NAME", getTitle2());
            EventBus.dispatch("GPGS_CUSTOM_EVENT", "EXPEDITION_COMPLETE");
        }
        onExpeditionFinished();
        ((ExpeditionBuildingDialog) this.buildingView).refreshState();
    }

    /**
     * Each of the three text getters looks up the cave for this building's level, as getPrice
     * does.
     */
    public String getDescription2() {
        GameScreen gameScreen = this.game;
        return gameScreen.staticData.caves.get(gameScreen.getWorld().getCaves().getCaveId(getLevel2())).getDescription();
    }

    public String getEntranceText2() {
        GameScreen gameScreen = this.game;
        return gameScreen.staticData.caves.get(gameScreen.getWorld().getCaves().getCaveId(getLevel2())).getEntranceText();
    }

    public String getTitle2() {
        GameScreen gameScreen = this.game;
        return gameScreen.staticData.caves.get(gameScreen.getWorld().getCaves().getCaveId(getLevel2())).getTitle();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO buildingBluePrintVO) {
        super.setBlueprint(buildingBluePrintVO);
    }

    @Override
    protected void ensureUid(BuildingVO buildingVO) {
        super.ensureUid(buildingVO);
        this.buildingVO = buildingVO;
        // Reads the saved progress from the building's progress data, falls back to a fresh one,
        // and stores that same object as progressData.
        this.expeditionProgress = this.actions.readValue(ExpeditionProgress.class, buildingVO.progressDataDOM);
        if (this.expeditionProgress == null) {
            this.expeditionProgress = new ExpeditionProgress();
        }
        this.buildingVO.progressData = this.expeditionProgress;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onLoad(Prefs prefs) {
    }

    @Override
    public void onFire(String str) {
        // Only the timer of this building's expedition completes it.
        if (str.equals(getTimerId())) {
            completeExpedition();
        }
    }

    @Override
    public void levelUp() {
    }

    @Override
    public void onEvent(String str, Object obj) {
        super.onEvent(str, obj);
        // When the scheduler asks about this building's timer id, registers this script as its
        // callback so onFire reaches completeExpedition.
        if (str.equals("SCHEDULER_REPORT_REQUEST")) {
            String str2 = (String) obj;
            if (str2.equals(getTimerId())) {
                this.game.dataService.getScheduler().addCallback(str2, this);
            }
        }
    }

    @Override
    public ActionCostInfo createDialog() {
        return null;
    }

    public String getStartAction() {
        return "start-expedition";
    }

    @Override
    public Array<String> getSlotKeys() {
        return null;
    }

    public abstract void onCaveCollapsed();
}
