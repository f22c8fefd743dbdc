/*
 * Runs a terraforming building's production cycle: the player starts one of the level's slots and
 * pays its price, then two timers for this building drive output until the action timer ends the
 * run. The slot list comes from the level config built by SlotsConfig, and the chosen slot index
 * lives in ProgressData, which is read from the building's stored data and attached to its record.
 * startTerraforming sets the timers and the working flag, onFire and onProduceTick deliver output
 * through addProduction and the subclass's obtainRenderData, and stopWork or finishNow end the
 * run. checkAction, resumeWork and the scheduler event pick up a run whose action timer is still
 * going when the building is set up.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.TerraformingData;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import app.game.Prefs;
import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.ui.dialog.TerraformingDialog;
import app.util.ArrayUtils;
import app.util.TimeFormat;
import app.timer.TimerCallback;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements TimerCallback so the timer system calls onFire with this building's action or produce
 * key.
 */
public abstract class TerraformingBuildingScript extends TopgroundBuildingScript implements TimerCallback {
    /**
     * Same object as buildingVO.progressData after ensureUid, so the slot index set here is the
     * one the building record holds.
     */
    private ProgressData progress3;
    /**
     * True from startTerraforming or resumeWork until stopWork; it decides whether the produce
     * timer restarts and whether the last slot key is FinishNow or Start.
     */
    private boolean working;
    private GeneralConfig config;
    /**
     * Filled only by loadRemainingTime; finishNow reads it, so callers load it first.
     */
    private float remainingTime;
    protected float productionRate;
    private boolean initialized;
    public final int slotCount2 = 10;

    private enum WarningState {WARNING_EMPTY, WARNING_FAUNA, WARNING_FLORA, WARNING_OCEAN, WARNING_OZONE}

    /**
     * Remembers the last max-resource warning shown, so each warning blocks only one start and a
     * repeated start on this building goes past it.
     */
    private WarningState warning = WarningState.WARNING_EMPTY;

    public static class Recipe implements Json.Serializable {
        public int amount;
        public String name;
        public String title;
        public int time;
        public HashMap<String, Integer> ingredients = new HashMap<>();

        @Override
        public void write(Json json) {
        }

        @Override
        public void read(Json json, JsonValue jsonMap) {
            this.amount = jsonMap.getInt("amount");
            this.name = jsonMap.getString("name");
            this.title = jsonMap.getString("title");
            this.time = jsonMap.getInt("time");
            // Each child of "ingredients" is a name-to-integer pair, so {"x": 3} becomes
            // ingredients["x"] = 3.
            Iterator iterator = jsonMap.get("ingredients").iterator();

            while (iterator.hasNext()) {
                JsonValue ingredient = (JsonValue) iterator.next();
                this.ingredients.put(ingredient.name, ingredient.asInt());
            }

        }
    }

    public static class GeneralConfig implements Json.Serializable {
        private Recipe recipe;

        @Override
        public void write(Json json) {
        }

        @Override
        public void read(Json json, JsonValue jsonMap) {
            // The recipe is parsed from the "recipe" node of the blueprint's general config.
            this.recipe = json.readValue(Recipe.class, jsonMap.get("recipe"));
            System.out.println("");
        }
    }

    public static class SlotsConfig implements Json.Serializable {
        public Array<TerraformingBuildingScript.Slot> slots = new Array<>();

        @Override
        public void write(Json json) {
        }

        @Override
        public void read(Json json, JsonValue jsonMap) {
            // Each slot node needs time, resource, amount and price; the slots keep the JSON
            // order, and that order is the slot index used everywhere else.
            Iterator iterator = jsonMap.get("slots").iterator();

            while (iterator.hasNext()) {
                JsonValue m = (JsonValue) iterator.next();
                TerraformingBuildingScript.Slot s = new TerraformingBuildingScript.Slot();
                s.time = m.getInt("time");
                s.resource = m.getString("resource");
                s.amount = m.getInt("amount");
                s.value = s.amount;
                // The price node is turned into a PriceVO by PriceVO.make.
                s.price = PriceVO.make(m.get("price"));
                this.slots.add(s);
            }

        }
    }

    public static class Slot {
        public int time;
        public PriceVO price;
        public String resource;
        public int amount;
        /** The amount under the name the terraforming dialog shows it; set with amount when read. */
        public int value;

        public Slot() {
        }
    }

    public static class ProgressData implements Json.Serializable {
        public int slotIndex = 0;

        @Override
        public void write(Json json) {
            // Only the slot index is kept as progress; timing lives in the player's timers.
            json.writeValue("slotIndex", this.slotIndex);
        }

        @Override
        public void read(Json json, JsonValue jsonMap) {
            this.slotIndex = jsonMap.getInt("slotIndex");
        }
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onRefresh() {
    }

    public TerraformingBuildingScript() {
        this.warning = TerraformingBuildingScript.WarningState.WARNING_EMPTY;
    }

    private void tickFauna() {
        // Each tick adds a tenth of the current slot's amount, rounded down by integer division:
        // amount 25 gives 2 per tick.
        int faunaRate = this.getSlots().get(this.progress3.slotIndex).amount / 10;
        this.addProduction(faunaRate);
        System.out.println("Dauna" + EventBus.getGame().player.getTerraformingResource(TerraformingData.FAUNA));
    }

    private void checkAction() {
        // A running action timer means this building was mid-run, so work resumes on the saved
        // slot; otherwise the dialog opens on slot 0.
        if (EventBus.getGame().player.getTimers().isRunning(this.getActionTimerKey())) {
            this.resumeWork();
            ((TerraformingDialog) this.buildingView).selectItem(this.progress3.slotIndex);
        } else {
            ((TerraformingDialog) this.buildingView).selectItem(0);
        }

    }

    private void markInitialized() {
        if (!this.initialized) {
            this.initialized = true;
        }

    }

    public String getActionTimerKey() {
        // The uID suffix gives each building its own timers; onFire and onEvent compare against
        // these exact strings.
        return "terraforming_action_time" + this.buildingVO.uID;
    }

    public boolean isWorking() {
        return this.working;
    }

    public void loadRemainingTime() {
        this.remainingTime = EventBus.getGame().player.getTimers().getRemaining(this.getActionTimerKey());
    }

    @Override
    public ActionCostInfo createDialog() {
        // Returns the upgrade dialog data that tryUpgrade fills.
        return this.upgradeDialog;
    }

    @Override
    public void onInitialized() {
        // The dialog has to exist before checkAction, which casts buildingView and calls it.
        this.buildingView = new TerraformingDialog(this);
        this.checkAction();
    }

    @Override
    public boolean tryUpgrade() {
        // Only when the base upgrade check passes is the dialog filled with the next level's
        // price, duration and one row per slot.
        if (!super.tryUpgrade()) {
            return false;
        } else {
            this.upgradeDialog.price = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).priceVO;
            this.upgradeDialog.amount = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).upgradeDuration;
            int index = 0;
            Array<ResourceEntry> list = new Array<>();
            // First pass makes one row per slot of the current level, titled with that slot's
            // time.
            Iterator iterator = this.getBlueprint().upgrades.get(this.getVO().currentLevel).config.get("slots").iterator();

            while (iterator.hasNext()) {
                JsonValue slot = (JsonValue) iterator.next();
                ResourceEntry entry = new ResourceEntry();
                entry.name = EventBus.translate("$CD_TERRAFORMING_UPDRADE_TIME_DISCOUNT");
                entry.title = TimeFormat.formatHoursMinutes(slot.getInt("time"), true);
                list.add(entry);
                this.upgradeDialog.entries.add(entry);
            }

            // Second pass pairs the next level's slots with those rows by position and sets each
            // value to the new time, so current 600 and next 480 give title 600 and value 480
            // after formatting.
            iterator = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.get("slots").iterator();

            while (iterator.hasNext()) {
                JsonValue slot = (JsonValue) iterator.next();
                ResourceEntry entry = list.get(index);
                entry.value = TimeFormat.formatHoursMinutes(slot.getInt("time"), true);
                list.add(entry);
                ++index;
            }

            return true;
        }
    }

    @Override
    protected void ensureUid(BuildingVO building) {
        super.ensureUid(building);
        // A null result, such as when nothing was stored, starts from slot 0.
        this.progress3 = json.readValue(ProgressData.class, building.progressDataDOM);
        if (this.progress3 == null) {
            this.progress3 = new ProgressData();
        }

        this.buildingVO.progressData = this.progress3;
        // Fills the upgrade dialog as soon as the building is set up.
        this.tryUpgrade();
    }

    @Override
    public String[] getEvents() {
        // The scheduler event lets onEvent re-register this building's timers.
        return ArrayUtils.concat(new String[]{"SCHEDULER_REPORT_REQUEST"}, super.getEvents());
    }

    /** Same as finishNow(price): the finish-now button's callback passes the crystal cost. */
    public void handleItemClick(int price) {
        finishNow(price);
    }

    public void finishNow(int price) {
        // Grant the production ticks that fit into the remaining time, then stop.
        int step = this.getSlots().get(this.progress3.slotIndex).time / 10;
        // Example: slot time 600 gives step 60; 150 remaining gives steps 2, and the loop runs 3
        // ticks.
        int steps = (int) (this.remainingTime / (float) step);

        for (int i = 0; i <= steps; ++i) {
            this.tickFauna();
        }

        // stopWork cancels both timers so neither fires later for this run.
        this.stopWork();
        // The crystal price is only reported here; this method does not charge it.
        AnalyticsTracker.getInstance().trackEvent("TERRAFORMING_BUILDING_RES_FINISH_NOW", "BUILDING_BLUEPRINT_NAME", this.buildingVO.blueprint + "", "LEFT_TIME_ON_FINISH_NOW", "" + TimeFormat.formatDuration((int) this.remainingTime), "CRYSTALS", price + "");
    }

    public boolean startTerraforming(int slotIndex) {
        // Each of the four max checks shows its warning once: the first blocked start records the
        // state and returns false, and the next start on this building skips that check.
        if (this.warning != TerraformingBuildingScript.WarningState.WARNING_FAUNA && this instanceof FaunaBuildingScript && EventBus.getGame().player.getTerraformingResource(TerraformingData.FAUNA) >= TerraformingData.FAUNA_RANGE) {
            EventBus.getGame().ui.messages.show(EventBus.translate("$CD_TERRAFORMING_RESOURC_MAX_WARNING"), EventBus.translate("$CD_ATTENTION"));
            this.warning = TerraformingBuildingScript.WarningState.WARNING_FAUNA;
            return false;
        } else if (this.warning != TerraformingBuildingScript.WarningState.WARNING_FLORA && this instanceof FloraBuildingScript && EventBus.getGame().player.getTerraformingResource(TerraformingData.FLORA) >= TerraformingData.FLORA_RANGE) {
            EventBus.getGame().ui.messages.show(EventBus.translate("$CD_TERRAFORMING_RESOURC_MAX_WARNING"), EventBus.translate("$CD_ATTENTION"));
            this.warning = TerraformingBuildingScript.WarningState.WARNING_FLORA;
            return false;
        } else if (this.warning != TerraformingBuildingScript.WarningState.WARNING_OZONE && this instanceof OzonizerBuildingScript && EventBus.getGame().player.getTerraformingResource(TerraformingData.OZON) >= TerraformingData.OZON_RANGE) {
            EventBus.getGame().ui.messages.show(EventBus.translate("$CD_TERRAFORMING_RESOURC_MAX_WARNING"), EventBus.translate("$CD_ATTENTION"));
            this.warning = TerraformingBuildingScript.WarningState.WARNING_OZONE;
            return false;
        } else if (this.warning != TerraformingBuildingScript.WarningState.WARNING_OCEAN && this instanceof OceanCreatorBuildingScript && EventBus.getGame().player.getTerraformingResource(TerraformingData.OCEAN) >= TerraformingData.OCEAN_RANGE) {
            EventBus.getGame().ui.messages.show(EventBus.translate("$CD_TERRAFORMING_RESOURC_MAX_WARNING"), EventBus.translate("$CD_ATTENTION"));
            this.warning = TerraformingBuildingScript.WarningState.WARNING_OCEAN;
            return false;
        } else if (!(this instanceof FloraBuildingScript) && !(this instanceof FaunaBuildingScript) || EventBus.getGame().getScene().getLevel().isPerfectFit()) {
            // Flora also needs ozone at its full range before it can start.
            if (this instanceof FloraBuildingScript && EventBus.getGame().player.getTerraformingResource(TerraformingData.OZON) < TerraformingData.OZON_RANGE) {
                EventBus.getGame().ui.messages.show(EventBus.translate("$CD_OZONE_RES_NOT_FULL"), EventBus.translate("$CD_ATTENTION"));
                return false;
            } else if (this.working) {
                return false;
            } else {
                // The sound plays before the affordability check, so it also plays when the player
                // cannot pay.
                EventBus.getGame().soundManager.play("nuclear_plant_start", this.getPosY());
                PriceVO price = this.getSlots().get(slotIndex).price;
                if (this.game.player.canAfford(price)) {
                    this.game.player.payPrice(price);
                    int time = this.getSlots().get(slotIndex).time;
                    int ammount = this.getSlots().get(slotIndex).amount;
                    // Float division: amount 25 over time 600 gives about 0.0417.
                    this.productionRate = (float) ammount / time;
                    // The action timer spans the whole run and the produce timer a tenth of it:
                    // time 600 gives a produce period of 60.
                    this.game.player.getTimers().start(this.getActionTimerKey(), time, this);
                    int timeTotal = time / 10;
                    this.game.player.getTimers().start(this.getProduceTimerKey(), timeTotal, this);
                    // Stored before the dialog update; ticks, finishNow and resumeWork all read
                    // this index.
                    this.progress3.slotIndex = slotIndex;
                    ((TerraformingDialog) this.buildingView).updateProgress(time, this.getActionTimerKey(), ammount);
                    this.working = true;
                    this.game.hud.refresh();
                    EventBus.sendEventStr("TERRAFORMING_BUILDING_SET_ACTION", "building_id", this.buildingVO.blueprint);
                    ((TerraformingDialog) this.buildingView).refreshLayout();
                    return true;
                } else {
                    // Without enough resources a confirm dialog offers a quick purchase of the
                    // slot price.
                    this.game.ui.confirmDialog.show(EventBus.translate("$TEXT_NOT_ENOUGH_RESOURCES_GO_TO_SHOP"), EventBus.translate("$O2D_LBL_RESOURCE"), new TerraformingQuickOfferTask(this, price));
                    return false;
                }
            }
        } else {
            EventBus.getGame().ui.messages.show(EventBus.translate("$CD_NOT_PERFECT_FIT_PROGRESS_START"), EventBus.translate("$CD_ATTENTION"));
            return false;
        }
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // State is refreshed after the base class has the view in place.
        this.updateState();
        this.markInitialized();
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> list = new Array<>();
        list.add("Upgrade");
        list.add("Move");
        list.add("Empty");
        // The last key switches between FinishNow and Start with the working flag.
        if (this.working) {
            list.add("FinishNow");
        } else {
            list.add("Start");
        }

        return list;
    }

    protected abstract void updateState();

    @Override
    public void levelUp() {
        super.levelUp();
        // Rebuilds the upgrade dialog data for the new level before refreshing state.
        this.tryUpgrade();
        this.updateState();
        ((TerraformingDialog) this.getBuildingView()).onMoveClicked();
    }

    public void resumeWork() {
        // Restores the flag and rate from the saved slot but starts no timer; it relies on the
        // action timer that checkAction found running.
        this.working = true;
        int time = this.getSlots().get(this.progress3.slotIndex).time;
        int ammount = this.getSlots().get(this.progress3.slotIndex).amount;
        this.productionRate = (float) ammount / time;
        ((TerraformingDialog) this.buildingView).updateTimer(time, ammount);
        ((TerraformingDialog) this.buildingView).refreshLayout();
    }

    public void stopWork() {
        // Cleared first so any onProduceTick after this does not restart the produce timer.
        this.working = false;
        ((TerraformingDialog) this.buildingView).onBoostClicked();
        this.game.player.getTimers().cancel(this.getActionTimerKey());
        this.game.player.getTimers().cancel(this.getProduceTimerKey());
        ((TerraformingDialog) this.buildingView).refreshLayout();
    }

    public void onProduceTick() {
        this.tickFauna();
        // The produce timer restarts only while working, so the tick after stopWork in onFire is
        // the last one.
        if (this.working) {
            int tickTime = this.getSlots().get(this.progress3.slotIndex).time / 10;
            this.game.player.getTimers().start(this.getProduceTimerKey(), tickTime, this);
        }

    }

    public Array<TerraformingBuildingScript.Slot> getSlots() {
        // The cast holds because createLevelConfig builds a SlotsConfig for each level.
        return ((TerraformingBuildingScript.SlotsConfig) this.getLevelConfig()).slots;
    }

    /** Same as getSlots, under the name the terraforming dialog reads the slots with. */
    public Array<TerraformingBuildingScript.Slot> updateRealResources() {
        return getSlots();
    }

    public String getProduceTimerKey() {
        return "terraforming_produce_time" + this.buildingVO.uID;
    }

    public float getProductionRate() {
        return this.productionRate;
    }

    public void addProduction(int amount) {
        // Every production step saves the game right away.
        obtainRenderData(amount);
        this.game.saveManager.save();
    }

    /**
     * Adds the produced amount of this building's resource; the terraforming buildings write it
     * under this name, and addProduction forwards to it.
     */
    public abstract void obtainRenderData(int amount);

    /**
     * The boost start under the name the terraforming buildings override: they call
     * super.updateTerraformTiles() for the base boost handling, then start their own effect.
     */
    @Override
    public void startBoost() {
        updateTerraformTiles();
    }

    /** The base boost start (AbstractBuildingScript.startBoost); see startBoost. */
    public void updateTerraformTiles() {
        super.startBoost();
    }

    /**
     * The boost end under the name the terraforming buildings override: they call
     * super.findBuildingIndex() for the base boost handling, then stop their own effect.
     */
    @Override
    public void stopBoost() {
        findBuildingIndex();
    }

    /** The base boost end (AbstractBuildingScript.stopBoost); see stopBoost. */
    public void findBuildingIndex() {
        super.stopBoost();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO buildingBluePrintVO) {
        super.setBlueprint(buildingBluePrintVO);
        // The general config is parsed into a GeneralConfig each time a blueprint is set.
        this.config = json.readValue(GeneralConfig.class, buildingBluePrintVO.generalConfig);
    }

    @Override
    public void onFire(String key) {
        // On the action key, stopWork runs first so working is false and the produce timer is
        // cancelled; the following onProduceTick then grants one final tick without scheduling
        // another.
        if (key.equals(this.getActionTimerKey())) {
            this.stopWork();
            this.onProduceTick();
        } else if (key.equals(this.getProduceTimerKey())) {
            this.onProduceTick();
        }

    }

    @Override
    public void onLoad(Prefs preferences) {
    }

    @Override
    public void onEvent(String eventID, Object payload) {
        super.onEvent(eventID, payload);
        // Re-registers this building as the callback only for its own two timer keys; other keys
        // are ignored.
        if (eventID.equals("SCHEDULER_REPORT_REQUEST")) {
            String key = (String) payload;
            if (key.equals(this.getActionTimerKey())) {
                this.game.player.getTimers().register(key, this);
            } else if (key.equals(this.getProduceTimerKey())) {
                this.game.player.getTimers().register(key, this);
            }
        }

    }

    @Override
    public Json.Serializable createLevelConfig(JsonValue jitem) {
        // Each level's config JSON becomes a SlotsConfig, which getSlots relies on.
        return json.readValue(TerraformingBuildingScript.SlotsConfig.class, jitem);
    }
}
