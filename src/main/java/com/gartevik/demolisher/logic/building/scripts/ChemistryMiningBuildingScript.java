/*
 * Runs an underground building that mines one chosen chemical at a time on a repeating timer keyed
 * by the building's uID. ChemicalTable loads the chemical list from the blueprint's general config
 * and orders it with MaterialCoinComparator. The chosen name lives in ChemistryProgressData, which
 * ensureUid attaches to the BuildingVO as its progress data so that saving writes it.
 * selectChemical cancels and restarts the timer, and each firing (onFire) adds the mined amount as
 * a resource and schedules the next round. Boosts rescale the time left through
 * setSpeedMultiplier.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.ChemicalConfigVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ChemistryMiningDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import app.game.Prefs;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;
import app.timer.TimerCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChemistryMiningBuildingScript extends UndergroundBuildingScript implements TimerCallback {

    /**
     * Saved state for each building, the chemical name under the JSON key "chemical";
     * clearChemical sets it back to the empty string, and tryUpgrade treats empty as no chemical.
     */
    public static class ChemistryProgressData implements Json.Serializable {

        public String chemicalName = "";


        @Override
        public void write(Json json) {
            json.writeValue("chemical", chemicalName);
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            // Data without the key leaves the name at its empty default.
            if (jsonData.has("chemical")) {
                chemicalName = jsonData.getString("chemical");
            }
        }
    }

    /**
     * Reads the "chemicals" array into a map keyed by name, then re-inserts the entries so that
     * iteration follows the comparator's order.
     */
    public static class ChemicalTable implements Json.Serializable {

        public Map<String, ChemicalConfigVO> chemicalsByName = new LinkedHashMap<String, ChemicalConfigVO>();
        /** The same map as chemicalsByName, under the name the chemistry dialogs use. */
        public final Map<String, ChemicalConfigVO> chemicals = chemicalsByName;

        /**
         * Holds the values only while they are sorted; the map's insertion order is then rebuilt
         * from this list.
         */
        private List<ChemicalConfigVO> sortedChemicals = new ArrayList<ChemicalConfigVO>();


        private void sortChemicals() {
            Collections.sort(sortedChemicals, new MaterialCoinComparator(this));
        }

        @Override
        public void write(Json json) {

        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            for (JsonValue itemsVal : jsonData.get("chemicals")) {
                ChemicalConfigVO chemicalConfigVO = json.readValue(ChemicalConfigVO.class, itemsVal);
                // A later entry with a name already read replaces the earlier one.
                chemicalsByName.put(chemicalConfigVO.name, chemicalConfigVO);
            }

            // Rebuild the map in sorted order
            sortedChemicals.addAll(chemicalsByName.values());
            sortChemicals();
            // Clearing first is needed because a put on a key already in a LinkedHashMap keeps its
            // old position, so the sort would not change the iteration order.
            chemicalsByName.clear();
            for (ChemicalConfigVO chemicalConfigVO : sortedChemicals) {
                chemicalsByName.put(chemicalConfigVO.name, chemicalConfigVO);
            }
        }

    }

    protected ChemistryMiningBuildingScript.ChemicalTable chemicalTable;

    protected boolean introPending = true;

    /**
     * Camera y threshold, 60 * 6 = 360: update clears introPending once the camera's y is above
     * -360.
     */
    protected float introTime = 60 * 6;

    /**
     * Timer key "<uID>_chemical_mining", built in ensureUid and shared by scheduling, cancelling,
     * rescaling and the scheduler report event.
     */
    public String chemicalKey;

    public ChemistryMiningBuildingScript.ChemistryProgressData progress2;

    private String workerSlot = "bot";

    /**
     * Set by onRefresh: the blueprint's boost multiplier while a boost is active, otherwise 1;
     * scheduleMining divides the chemical's time by it.
     */
    public float boostMultiplier = 1;

    /**
     * The multiplier the running timer's time left currently reflects; setSpeedMultiplier scales
     * from it.
     */
    private float appliedMultiplier = 1;

    /**
     * Counts rescheduled rounds; onFire stops rescheduling once it reaches 25 * 60 = 1500.
     */
    private int miningCycles = 0;

    public ChemistryMiningBuildingScript() {
        super();
        spriteName = "chemistryMiningBuilding";
    }

    /**
     * Precondition: progress2.chemicalName must name an entry in the table. The duration is time /
     * boostMultiplier, truncated to int, so time 90 gives 45 at multiplier 2 and 60 at 1.5.
     */
    private void scheduleMining() {
        EventBus.getGame().dataManager.getTimers();
        ChemicalConfigVO chemicalConfigVO = getChemicalConfig().chemicalsByName.get(progress2.chemicalName);
        int requiredTime = (int) (chemicalConfigVO.time / boostMultiplier);
        EventBus.getGame().dataManager.getTimers().addTimer(chemicalKey, requiredTime, this);
    }

    /**
     * Removes the timer only if one exists, so it can be called when nothing is running.
     */
    private void cancelMining() {
        if (EventBus.getGame().dataManager.getTimers().hasTimer(chemicalKey)) {
            EventBus.getGame().dataManager.getTimers().removeTimer(chemicalKey);
        }
    }


    @Override
    public float getTotalTime() {
        return 369.0F;
    }

    @Override
    public ActionCostInfo createDialog() {
        return upgradeDialog;
    }



    @Override
    public void onInitialized() {
        buildingView = new ChemistryMiningDialog(this);
    }

    /**
     * When the base class accepts, fills upgradeDialog with the next level's price and duration,
     * plus a speed row comparing this level with the next. It returns false when there is no
     * progress record.
     */
    @Override
    public boolean tryUpgrade() {
        if (super.tryUpgrade()) {
            if (progress2 == null) return false;
            upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;
            upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

            ResourceEntry workerEntry = new ResourceEntry();
            workerEntry.name = EventBus.translate("$O2D_LBL_SPEED");

            if (progress2.chemicalName == null) {
                progress2.chemicalName = "";
            }
            // Speed is the chemical's mining speed times the level's "mul", so speed 4 with mul
            // 1.5 now and 2 next shows "6.0" then "8.0".
            if (!progress2.chemicalName.equals("")) {
                ChemicalConfigVO materialConfigVO = chemicalTable.chemicalsByName.get(progress2.chemicalName);
                float oldSpeed = materialConfigVO.getMiningSpeed();

                workerEntry.title = Float.toString(oldSpeed * getBlueprint().upgrades.get(getVO().currentLevel).config.getFloat("mul"));
                workerEntry.value = Float.toString(oldSpeed * getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getFloat("mul"));
            }
            // The row is added even when no chemical is chosen; its title and value are then left
            // unset.
            upgradeDialog.entries.add(workerEntry);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restores progress from progressDataDOM or creates a fresh record, then sets it as
     * vo.progressData so that saves write the object this script changes. Afterwards it refreshes
     * the upgrade dialog.
     */
    @Override
    protected void ensureUid(BuildingVO vo) {
        super.ensureUid(vo);
        chemicalKey = vo.uID + "_chemical_mining";
        JsonValue progressData = vo.progressDataDOM;
        if (progressData != null) {
            progress2 = json.readValue(ChemistryMiningBuildingScript.ChemistryProgressData.class, progressData);
        }
        if (progress2 == null) {
            progress2 = new ChemistryMiningBuildingScript.ChemistryProgressData();
        }
        buildingVO = vo;
        buildingVO.progressData = progress2;
        tryUpgrade();
    }

    @Override
    public String[] getEvents() {
        // Adds SCHEDULER_REPORT_REQUEST to the base events; onEvent handles it.
        return ArrayUtils.concat(new String[]{"SCHEDULER_REPORT_REQUEST"}, super.getEvents());
    }

    @Override
    public void onMultiplierApplied(float multiplier) {
        super.onMultiplierApplied(multiplier);
    }

    @Override
    public void stopBoost() {
        // After the base ends the boost, it applies boostMultiplier as onRefresh last set it, then
        // refreshes the dialog's chemical.
        super.stopBoost();
        setSpeedMultiplier(boostMultiplier);
        String chemicalName = progress2.chemicalName;
        if (chemicalName != null) {
            ChemicalConfigVO chemicalConfigVO = chemicalTable.chemicalsByName.get(chemicalName);
            ((ChemistryMiningDialog) buildingView).showChemical(chemicalConfigVO);
        }
    }

    /**
     * Rescales the running timer as timeLeft * old / new, so 30 s left switching from 1 to 2
     * becomes 15 s. appliedMultiplier is updated even with no timer, so the next change scales
     * from it.
     */
    public void setSpeedMultiplier(float multiplier) {

        // An unchanged multiplier is a no-op, so repeated calls do not compound the scaling.
        if (appliedMultiplier == multiplier) return;
        if (game.dataManager.getTimers().hasTimer(chemicalKey)) {
            // Rescale the remaining time to the new speed
            float ratio = game.dataManager.getTimers().getTimeLeft(chemicalKey) * appliedMultiplier / multiplier;
            game.dataManager.getTimers().setTimeLeft(chemicalKey, ratio);
            // When the dialog is open, its progress display restarts with the full duration at the
            // new speed.
            if (buildingView.active) {
                ChemicalConfigVO chemicalConfigVO = getChemicalConfig().chemicalsByName.get(progress2.chemicalName);
                int requiredTime = (int) (chemicalConfigVO.time / multiplier);
                ((ChemistryMiningDialog) getBuildingView()).onBoostClicked().setDuration(requiredTime);
                ((ChemistryMiningDialog) getBuildingView()).onBoostClicked().restart();
                
            }
        }
        appliedMultiplier = multiplier;
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // The worker slot "bot" loops "working". The "mining" item plays "level-1" at levels 0 and
        // 1 and "level-2" from level 2 on.
        ItemData itemData = view.findItem(workerSlot);
        AnimationState workerState = view.animStates.get(itemData);
        workerState.setAnimation(0, "working", true);

        itemData = view.findItem("mining");

        workerState = view.animStates.get(itemData);
        workerState.setAnimation(0, "level-" + (buildingVO.currentLevel < 2 ? 1 : 2), true);
    }

    @Override
    public void onRefresh() {
        if (isBoostActive()) {
            boostMultiplier = blueprintVO.boost.getMultiplier();
        } else {
            boostMultiplier = 1;
        }
    }

    @Override
    public void startBoost() {
        // Same order as stopBoost: the base call first, then the multiplier is applied and the
        // dialog's chemical refreshed.
        super.startBoost();
        setSpeedMultiplier(boostMultiplier);
        String chemicalName = progress2.chemicalName;
        if (chemicalName != null) {
            ChemicalConfigVO chemicalConfigVO = chemicalTable.chemicalsByName.get(chemicalName);
            ((ChemistryMiningDialog) buildingView).showChemical(chemicalConfigVO);
        }
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> slotTypes = new Array<String>();
        slotTypes.add("Upgrade");
        slotTypes.add("Boost");
        slotTypes.add("Move");
        slotTypes.add("ChemSearch");
        return slotTypes;
    }

    @Override
    public void levelUp() {
        super.levelUp();

        // Rebuilds the upgrade dialog for the new level.
        tryUpgrade();
        // Without a view (off screen) acquireView sets the level's animation when it comes back.
        if (view == null) return;
        ItemData itemData = view.findItem("mining");

        AnimationState workerState = view.animStates.get(itemData);
        workerState.setAnimation(0, "level-" + (buildingVO.currentLevel < 2 ? 1 : 2), true);

    }


    public ChemicalTable getChemicalConfig() {
        return chemicalTable;
    }

    /**
     * Saves the cleared choice before stopping the timer.
     */
    public void clearChemical() {
        progress2.chemicalName = "";
        EventBus.getGame().saveManager.save();
        cancelMining();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO blueprintVO) {
        super.setBlueprint(blueprintVO);
        // The table is rebuilt from generalConfig each time a blueprint is set.
        chemicalTable = json.readValue(ChemicalTable.class, blueprintVO.generalConfig);
    }

    @Override
    public void render(PostProcessRenderer polygonSpriteBatch, Batch decalBatch) {
        super.render(polygonSpriteBatch, decalBatch);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // The intro flag clears only while a view exists.
        if (view != null && introPending) {
            if (game.getCameraState().y > -introTime) {
                introPending = false;
            }
        }
    }

    @Override
    public void selectSlot(int index) {
        super.selectSlot(index);
    }

    @Override
    public void onLoad(Prefs prefs) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFire(String action) {

        // The amount is round(speed * level mul), so speed 3 with mul 1.5 gives 4.5, which rounds
        // to 5.
        int miningAmount = Math.round(chemicalTable.chemicalsByName.get(progress2.chemicalName).getMiningSpeed() * blueprintVO.upgrades.get(buildingVO.currentLevel).config.getFloat("mul"));
        EventBus.getGame().dataManager.addResource(progress2.chemicalName, miningAmount);

        if (miningCycles < 25 * 60) {
            scheduleMining();
            miningCycles++;
        }

        // Saves after every firing, whether or not another round was scheduled.
        EventBus.getGame().saveManager.save();
    }

    @Override
    public void onEvent(String eventName, Object data) {
        super.onEvent(eventName, data);
        // When the scheduler reports this building's key, it rebinds this instance as the timer
        // callback and shows the current chemical. A null name passes null to the dialog.
        if (eventName.equals("SCHEDULER_REPORT_REQUEST")) {
            String key = (String) data;
            if (key.equals(chemicalKey)) {
                game.dataManager.getTimers().setCallback(chemicalKey, this);
                String chemicalName = progress2.chemicalName;
                ChemicalConfigVO chemicalConfigVO = null;
                if (chemicalName != null) {
                    chemicalConfigVO = chemicalTable.chemicalsByName.get(chemicalName);
                }
                ChemistryMiningDialog dialog = (ChemistryMiningDialog) buildingView;
                dialog.showChemical(chemicalConfigVO);
            }
        }
    }

    /**
     * Choosing a different chemical, or the same one with no timer running, saves the choice and
     * restarts mining from the full duration.
     */
    public void selectChemical(ChemicalConfigVO materialConfigVO) {
        // Returns early when the same chemical is already being mined.
        if (materialConfigVO.name.equals(progress2.chemicalName) && EventBus.getGame().dataManager.getTimers().hasTimer(chemicalKey)) {
            return;
        }
        progress2.chemicalName = materialConfigVO.name;
        EventBus.getGame().saveManager.save();
        cancelMining();
        scheduleMining();
    }
}
