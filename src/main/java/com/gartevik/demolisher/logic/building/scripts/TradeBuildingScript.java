/*
 * Building script for a trade building whose upgrade levels are generated in code. Its look and
 * menu depend on whether its saved current location has an entry in the game's trade locations.
 * Saved progress is a TradeProgress read in ensureUid and shared with the building record, and
 * tryUpgrade fills the upgrade dialog with the next level's price, duration and multiplier. When
 * the SCHEDULER_REPORT_REQUEST event arrives, the building attaches itself to a scheduler timer
 * keyed by its uID, and a firing of that timer drives the trade dialog. Trade prices combine a
 * material's trade cost with the current level's multiplier.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.gartevik.demolisher.data.vo.UpgradeVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;
import com.gartevik.demolisher.ui.dialogs.buildings.TradeBuildingDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.core.EventBus;
import app.prediction.BlockCache;
import app.prediction.NoiseGenerator;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;
import app.util.DayClock;
import app.action.tween.ActionFactory;
import app.timer.TimerCallback;

public class TradeBuildingScript extends TopgroundBuildingScript implements TimerCallback {
    /**
     * Spine state of the "bot" item, fetched again in refreshAnimation each time a view is
     * acquired.
     */
    private AnimationState animationState;
    private TradeProgress tradeData;
    /**
     * True only between acquireView and releaseView; showIdle and showWorking return at once while
     * it is false, so visual switches are skipped when no view is held.
     */
    private boolean active;

    public TradeBuildingScript() {
        super();
        spriteName = "tradeBuilding";
        outlineColor = new Color(1340133375);
        highlightScale = 1.2f;
    }

    /**
     * Takes the animation state from the freshly acquired view and starts the idle loop. It then
     * switches to the working look when the current location maps to a trade location, and to the
     * idle look otherwise.
     */
    private void refreshAnimation() {
        ItemData item = view.findItem("bot");
        animationState = view.animStates.get(item);
        animationState.setAnimation(0, "idle", true);

        TradeLocationVO tradeLocationVO = updateTerraformTiles();

        if (tradeLocationVO != null) {
            showWorking();
        } else {
            showIdle();
        }
    }

    @Override
    public BuildingDialog getBuildingView() {
        return this.buildingView;
    }

    @Override
    public ActionCostInfo createDialog() {
        return this.upgradeDialog;
    }

    @Override
    public void onInitialized() {
        // The dialog must stay a TradeBuildingDialog, because onFire casts getBuildingView to that
        // type.
        this.buildingView = new TradeBuildingDialog(this);
    }

    @Override
    public boolean tryUpgrade() {
        // The upgrade dialog is filled only when the base check passes. Price and duration come
        // from the level after currentLevel, and one entry shows the current multiplier as title
        // and the next one as value. For example, at level 2 it reads the price of upgrade 3 and
        // shows mul of 2 against mul of 3.
        if (!super.tryUpgrade()) {
            return false;
        }

        upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;

        upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

        ResourceEntry entry = new ResourceEntry();

        entry.name = EventBus.translate("$CD_LBL_MULTIPLIER");

        entry.title = getBlueprint().upgrades.get(getVO().currentLevel).config.getFloat("mul") + "";
        entry.value = getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getFloat("mul") + "";

        upgradeDialog.entries.add(entry);

        return true;
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO blueprint) {
        // generates 100 upgrade levels, each with its rounded trade multiplier
        String jsonData = "[";

        // The int cast truncates toward zero, so a multiplier of 1.237 becomes 123.7, then 123,
        // then 1.23.
        for (int i = 0; i < 100; i++) {
            jsonData += "{\"config\": {\"mul\":" + (int) (BlockCache.getMultiplier(i) * 100) / 100.0f + "}},";
        }

        // Drops the comma after the last entry before closing the bracket, so the text parses as
        // an array of 100 objects.
        jsonData = jsonData.substring(0, jsonData.length() - 1) + "]";

        JsonReader reader = new JsonReader();
        JsonValue jsonArray = reader.parse(jsonData);

        int counter = 0;

        for (JsonValue entry : jsonArray) {
            UpgradeVO upgradeVO = new UpgradeVO(entry);
            // The price comes from BlockCache with the same index as the multiplier, so upgrade i
            // pairs getMultiplier(i) with getPrice(i).
            upgradeVO.priceVO = BlockCache.getPrice(counter);

            upgradeVO.upgradeDuration = 3600;
            blueprint.upgrades.add(upgradeVO);

            counter++;
        }

        // The generated levels are appended to the blueprint before the base class receives it.
        super.setBlueprint(blueprint);
    }

    @Override
    public String[] getEvents() {
        // Puts the scheduler request event in front of the inherited events so that onEvent is
        // called for it.
        return ArrayUtils.concat(new String[]{"SCHEDULER_REPORT_REQUEST"}, super.getEvents());
    }

    @Override
    public void setFloor(int floor) {
        super.setFloor(floor);
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // Set before refreshAnimation because showIdle and showWorking return early while active
        // is false.
        active = true;
        refreshAnimation();
    }

    @Override
    public void releaseView() {
        super.releaseView();
        active = false;
    }

    @Override
    public void onReposition() {
        super.onReposition();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> res = new Array<String>();

        res.add("Upgrade");
        res.add("Move");
        res.add("Locations");

        // The last menu key is Trade when the current location has a trade location entry and Open
        // otherwise, which matches the working or idle look chosen in refreshAnimation.
        TradeLocationVO tradeLocationVO = updateTerraformTiles();

        if (tradeLocationVO != null) {
            res.add("Trade");
        } else {
            res.add("Open");
        }

        return res;
    }

    @Override
    public void levelUp() {
        super.levelUp();

        // Refills the upgrade dialog so it describes the step after the level just reached.
        tryUpgrade();
    }

    public TradeLocationVO updateTerraformTiles() {
        // Looks up the saved current location in the game's trade locations; a null result means
        // no entry, and callers treat that as not trading.
        return EventBus.getGame().gameData.tradeLocations.get(getRenderIndex().getCurrentLocation());
    }

    public float findBuildingIndex() {
        // Multiplier of the current level, as generated in setBlueprint.
        return getBlueprint().upgrades.get(getVO().currentLevel).config.getFloat("mul");
    }

    public TradeProgress getRenderIndex() {
        return tradeData;
    }

    public String updateRealResources() {
        // Timer key unique to this building, made of its uID followed by "tradeTimer"; onEvent
        // attaches with it and onFire compares against it.
        return getVO().uID + "tradeTimer";
    }

    public void showIdle() {
        if (!active) return;

        animationState.setAnimation(0, "idle", true);

        // Lets the working particle effect run out instead of cutting it off, then fades the
        // working picture out and brings in the idle effect and picture, each fade over 0.5
        // seconds.
        view.effects.get(view.findItem("active-pe")).allowCompletion();
        Actions.addAction(action, ActionFactory.fadeTo("active-pic", 0, 0.5f));

        view.effects.get(view.findItem("idle-pe")).start();
        Actions.addAction(action, ActionFactory.fadeTo("idle-pic", 1, 0.5f));
    }

    public void showWorking() {
        if (!active) return;

        animationState.setAnimation(0, "working", true);

        // Mirror of showIdle, except that the working picture fades only to half opacity.
        view.effects.get(view.findItem("active-pe")).start();
        Actions.addAction(action, ActionFactory.fadeTo("active-pic", 0.5f, 0.5f));

        view.effects.get(view.findItem("idle-pe")).allowCompletion();
        Actions.addAction(action, ActionFactory.fadeTo("idle-pic", 0, 0.5f));
    }

    public int getTradePrice(String location) {
        // Trade cost × level multiplier × daylight factor × 0.9 is passed to MathUtils.round. For
        // example, cost 100, multiplier 1.5 and factor 1 give 135 before rounding.
        return MathUtils.round(EventBus.getGame().gameData.materials.get(location).getTradeCost() * findBuildingIndex() * NoiseGenerator.getDaylightFactor(DayClock.secondsOfDay()) * 0.9f);
    }

    @Override
    public void setup(BuildingBluePrintVO blueprint, BuildingVO vo, Prefs prefs) {
        super.setup(blueprint, vo, prefs);
    }

    @Override
    protected void ensureUid(BuildingVO vo) {
        super.ensureUid(vo);

        // Restores saved progress from the record's DOM; when that yields null, a fresh
        // TradeProgress is used.
        tradeData = json.readValue(TradeProgress.class, vo.progressDataDOM);

        if (tradeData == null) {
            tradeData = new TradeProgress();
        }

        // Puts the same object back on the record, so the record and this script share one
        // TradeProgress instance.
        buildingVO.progressData = tradeData;

        // Prepares the upgrade dialog as soon as the record is known.
        tryUpgrade();
    }

    @Override
    public void onLoad(Prefs prefs) {

    }

    @Override
    public void onEvent(String eventName, Object payload) {
        if (eventName.equals("SCHEDULER_REPORT_REQUEST")) {
            // Registers this building as the callback for its own timer key.
            game.dataManager.getScheduler().attach(updateRealResources(), this);
        }
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFire(String eventName) {
        // Timers of other buildings are ignored; this building's own timer triggers the dialog's
        // boost action and then resets the selected location to the default.
        if (eventName.equals(updateRealResources())) {
            ((TradeBuildingDialog) getBuildingView()).onBoostClicked();
            ((TradeBuildingDialog) getBuildingView()).selectDefaultLocation();
        }
    }

    @Override
    public float getTotalTime() {
        return 317f;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Serializable progress that holds only the id of the location being traded; read and write
     * both use the single field "currentLocation".
     */
    public static class TradeProgress implements Json.Serializable {
        private String currentLocation = "";

        public String getCurrentLocation() {
            return currentLocation;
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            currentLocation = jsonData.getString("currentLocation");
        }

        @Override
        public void write(Json json) {
            json.writeValue("currentLocation", currentLocation);
        }

        public void setCurrentLocation(String currentLocation) {
            this.currentLocation = currentLocation;
        }

        /** Same as getCurrentLocation, under the name most callers use. */
        public String get() {
            return getCurrentLocation();
        }

        /** Same as getCurrentLocation, under another name callers use. */
        public String getId() {
            return getCurrentLocation();
        }

        /** Same as setCurrentLocation, under the name its callers use. */
        public void set(String currentLocation) {
            setCurrentLocation(currentLocation);
        }
    }
}
