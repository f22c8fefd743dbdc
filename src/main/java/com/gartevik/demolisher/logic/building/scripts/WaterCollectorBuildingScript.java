/*
 * Drives a rain-fed water collector building. While rain or rain visuals are on, update
 * accumulates fractional progress at the level's speed (boosted while a boost is active) and adds
 * one whole unit of water each time that progress reaches 1, up to the level's volume. Stored
 * water lives in a serializable progress record restored in ensureUid, and claiming moves it into
 * the inventory as water barrels and saves. Rain events switch the drop and engine animations
 * between looping and single-play, and offline rain adds a bulk amount capped at capacity. The
 * level config (volume, speed) feeds both the fill logic and the upgrade dialog's
 * current-versus-next rows.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;
import com.gartevik.demolisher.ui.dialogs.buildings.WaterCollectorDialog;
import app.game.Prefs;
import app.core.EventBus;
import app.scene.composite.BlockItem;
import app.scene.composite.ItemData;
import app.timer.TimerCallback;
import app.tutorial.RainController;
import app.util.ArrayUtils;
import app.world.segment.ScriptCallback;

public class WaterCollectorBuildingScript extends TopgroundBuildingScript implements TimerCallback, ScriptCallback {

    /**
     * Persisted state: waterVolume is the number of whole units stored, and getIndex also returns
     * it.
     */
    protected WaterCollectorProgress progress;
    protected AnimationState dropAnimation;
    protected AnimationState engineAnimation;
    /**
     * Fraction toward the next unit of water. It is not persisted and is reset to 0 on each whole
     * unit and on claim.
     */
    private float waterProgress = 0;
    /**
     * Guards the 5-unit roof offset, so repeated acquireView calls lift the roof only once per
     * script instance.
     */
    private boolean roofRaised = false;

    /**
     * Running total of offline-rain payloads, compared against the claim-water duration to decide
     * whether to claim automatically.
     */
    private int claimedAmount = 0;

    public WaterCollectorBuildingScript() {
        spriteName = "waterCollectorBuilding";
    }

    /**
     * Needs the view to be acquired already. Picks looping or single-play animations to match the
     * current rain state.
     */
    private void setupAnimations() {
        ItemData item = view.findItem("drop");
        dropAnimation = view.animations.get(item);

        ItemData engineItem = view.findItem("engine");
        engineAnimation = view.animations.get(engineItem);

        RainController rainController = game.systems.getSystem(RainController.class);
        if (rainController.isRaining()) {
            dropAnimation.setAnimation(0, "drop", true);
            engineAnimation.setAnimation(0, "working", true);
        } else {
            dropAnimation.setAnimation(0, "drop", false);
            engineAnimation.setAnimation(0, "working", false);
        }

        BlockItem waterRoof = view.blockItems.get("waterRoof");
        if (!roofRaised) {
            waterRoof.offsetY += 5;
            roofRaised = true;
        }
    }

    @Override
    public ActionCostInfo createDialog() {
        return upgradeDialog;
    }

    @Override
    public void onInitialized() {
        buildingView = new WaterCollectorDialog(this);
    }

    @Override
    public boolean tryUpgrade() {
        // Once the base class accepts the upgrade, the upgrade entry at currentLevel + 1 must
        // exist, because every line below reads it.
        boolean b = super.tryUpgrade();
        if (!b) return false;

        upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;
        upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

        ResourceEntry ent = new ResourceEntry();
        ent.name = EventBus.translate("$O2D_LBL_SPEED");
        // Speed is in units per second, so multiplying by 60 and rounding gives a per-minute
        // figure. Example: speed 0.25 shows as 15.
        ent.title = Math.round(getBlueprint().upgrades.get(getVO().currentLevel).config.getFloat("speed")*60) + " " + EventBus.translate("$CD_RPM");
        ent.value = Math.round(getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getFloat("speed")*60) + " " + EventBus.translate("$CD_RPM");
        upgradeDialog.entries.add(ent);

        ResourceEntry ent2 = new ResourceEntry();
        ent2.name = EventBus.translate("$O2D_LBL_CAPACITY");
        ent2.title = "" + getBlueprint().upgrades.get(getVO().currentLevel).config.getInt("volume");
        ent2.value = "" + getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getInt("volume");
        upgradeDialog.entries.add(ent2);

        return true;
    }

    @Override
    protected void ensureUid(final BuildingVO vo) {
        super.ensureUid(vo);
        progress = json.readValue(WaterCollectorProgress.class, vo.progressDataDOM);
        if (progress == null) {
            progress = new WaterCollectorProgress();
        }
        buildingVO.progressData = progress;
        tryUpgrade();

    }

    @Override
    public String[] getEvents() {
        return ArrayUtils.concat(new String[]{"RAIN_STARTED", "RAIN_STOPPED", "OFFLINE_RAIN_EVENT"}, super.getEvents());
    }

    @Override
    public int getIndex() {
        return progress.waterVolume;
    }

    @Override
    public void notifyDone() {
        // Claims only when there is water. It adds all stored water as water-barell items, clears
        // both the whole-unit count and the partial progress, then saves. With zero water nothing
        // happens and nothing is saved.
        if (getIndex() > 0) {
            game.dataManager.addItem("water-barell", getIndex());
            progress.waterVolume = 0;
            waterProgress = 0;
            game.saveManager.save();
        }
    }

    @Override
    public void acquireView() {
        super.acquireView();
        setupAnimations();
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> arr = new Array<String>();
        arr.add("Upgrade");
        arr.add("Boost");
        arr.add("Move");
        arr.add("Claim");
        return arr;
    }

    @Override
    public void levelUp() {
        super.levelUp();
        tryUpgrade();
    }

    /**
     * Fills storage to the current capacity in one step and refreshes the dialog. When storage
     * already equals capacity, it returns without a refresh.
     */
    public void updateTerraformTiles() {

        int buildingIndex = findBuildingIndex();
        if (progress.waterVolume == buildingIndex) {
            return;
        }

        progress.waterVolume = buildingIndex;

        buildingView.refreshView();
    }

    /** Same as onRefresh, under the name the dialog calls before it reads volume and speed. */
    public void updateState() {
        onRefresh();
    }

    public int findBuildingIndex() {
        // Capacity of the current level. The cast needs createLevelConfig to have produced a
        // WaterCollectorConfig.
        WaterCollectorConfig cfg = (WaterCollectorConfig) getLevelConfig();
        return cfg.getVolume();
    }


    /**
     * Fill rate in units per second: the level speed, multiplied by the blueprint boost multiplier
     * while a boost is active. Example: speed 0.5 with multiplier 2 gives 1 unit per second.
     */
    public float getRenderIndex() {
        float mult = 1;
        if (isBoostActive()) {
            mult = getBlueprint().boost.getMultiplier();
        }
        return ((WaterCollectorConfig) getLevelConfig()).getSpeed()  * mult;
    }

    /**
     * The parameters are stored water and capacity. The water block's height is the window height
     * scaled by their ratio, and the roof and water visibility follow the thresholds below.
     */
    private void updateWaterLevelView(float index, float index2) {
        ItemData window = view.findItem("window");
        float fullWindowHeight = window.getHeight();

        ItemData waterLevel = view.findItem("waterLevel");
        float fullWaterLevelHeight = waterLevel.getHeight();

        BlockItem waterLevelB = view.blockItems.get("waterLevel");
        BlockItem waterRoof = view.blockItems.get("waterRoof");

        // water stays hidden below 2% of capacity, the roof shows only when full
        if (index < index2 / 50) {
            waterLevelB.visible = false;
            waterRoof.visible = false;
        } else {
            if (index >= index2) {
                waterRoof.visible = true;
            } else {
                waterRoof.visible = false;
            }
            waterLevelB.visible = true;
        }

        // Example: window height 200 at half capacity gives y = 100, so the height becomes 100
        // even when the water level art is only 80 high.
        float y = fullWindowHeight * index / index2;
        if (y > fullWaterLevelHeight) {
            waterLevelB.height = y;
        } else {
            waterLevelB.height = y;
        }
    }


    @Override
    public Json.Serializable createLevelConfig(JsonValue jsonMap) {
        // Builds the typed per-level config that getLevelConfig later returns and that the casts
        // in this class depend on.
        return json.readValue(WaterCollectorConfig.class, jsonMap);
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        super.onEvent(eventId, payload);

        if (eventId.equals("RAIN_STARTED")) {
            // Animation changes are skipped until a view and both animation states exist, because
            // setupAnimations runs only from acquireView.
            if (view == null) {
                return;
            }

            if (dropAnimation == null || engineAnimation == null) return;
            dropAnimation.setAnimation(0, "drop", true);
            engineAnimation.setAnimation(0, "working", true);
        }
        if (eventId.equals("RAIN_STOPPED")) {
            if (view == null) {
                return;
            }
            if (dropAnimation == null || engineAnimation == null) return;
            dropAnimation.setAnimation(0, "drop", false);
            engineAnimation.setAnimation(0, "working", false);
        }

        if (eventId.equals("OFFLINE_RAIN_EVENT")) {

            int buildingIndex = findBuildingIndex();
            if (progress.waterVolume == buildingIndex) {
                return;
            }

            // offline rain fills at 65% of the normal rate
            int index = (int) (getRenderIndex() * RainController.offlineRainInterval * 0.65f);
            progress.waterVolume += index;
            if (progress.waterVolume > buildingIndex) {
                progress.waterVolume = buildingIndex;
            }

            buildingView.refreshView();
            // The payload must be an Integer, or the cast throws.
            claimedAmount += (Integer) payload;

            // The claim-water bot action must be configured, or this lookup fails.
            int c = EventBus.getGame().configData.botActionMap.get("claim-water").getDuration();

            game.uiManager.refresh();

            // claim automatically until the claim-water duration is reached
            if (claimedAmount >= c) {
                return;
            }
            // Claims all stored water, including the amount just added.
            notifyDone();
        }

    }

    @Override
    public float getTotalTime() {
        return 325;
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFire(String eventId) {
    }

    @Override
    public void onLoad(Prefs prefs) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void update(float dt) {
        // Each frame, while it rains or rain visuals are on and storage is not full, dt times the
        // fill rate is added to waterProgress. Reaching 1 adds one whole unit and resets the
        // fraction to 0 rather than carrying the remainder. Example: at a rate of 0.5 and dt
        // 0.016, one unit takes about 125 frames.
        super.update(dt);

        int buildingIndex = findBuildingIndex();

        if (game.systems.getSystem(RainController.class).isRaining() || game.systems.getSystem(RainController.class).isRainVisualsOn()) {
            if (progress.waterVolume < buildingIndex) {
                waterProgress += dt * getRenderIndex();
                if (waterProgress >= 1) {
                    waterProgress = 0;
                    progress.waterVolume++;
                    getBuildingView().refreshView();
                }
            }
        }

        // The cast needs buildingView to be the WaterCollectorDialog created in onInitialized. Its
        // progress bar shows the fraction toward the next unit.
        WaterCollectorDialog dialog = (WaterCollectorDialog) getBuildingView();
        dialog.setProgress(waterProgress);

        // The water-level art updates only while a view is attached, but filling continues without
        // one.
        if (view != null) {
            updateWaterLevelView(progress.waterVolume, buildingIndex);
        }

    }


    /**
     * Saved as a single waterVolume field, and read expects that key to be present.
     */
    public static class WaterCollectorProgress implements Json.Serializable {

        public int waterVolume = 0;

        @Override
        public void read(Json json, JsonValue jsonData) {
            waterVolume = jsonData.getInt("waterVolume");
        }

        @Override
        public void write(Json json) {
            json.writeValue("waterVolume", waterVolume);
        }
    }

    /**
     * Per-level settings read from the blueprint: the capacity volume and the fill speed in units
     * per second. write outputs nothing, so this config is only ever loaded.
     */
    public static class WaterCollectorConfig implements Json.Serializable {
        private int volume;
        private float speed;

        public Integer getVolume() {
            return volume;
        }

        public float getSpeed() {
            return speed;
        }

        @Override
        public void read(Json s, JsonValue jsonData) {
            volume = jsonData.getInt("volume");
            speed = jsonData.getFloat("speed");
        }

        @Override
        public void write(Json s) {

        }
    }
}
