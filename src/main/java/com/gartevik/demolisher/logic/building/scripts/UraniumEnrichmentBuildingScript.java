/*
 * Recipe building with three slots whose visuals follow its level and working state. The
 * slotWorking array records whether each slot is working; prepareSlot and clearSlotState update it
 * even when no view is held, and acquireView replays it onto the slot animations. Tubes,
 * collectors and slots are shown up to the current level and refreshed on view acquisition and
 * after an upgrade. Taps are mapped to slots by fixed x bands.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;

import app.game.Prefs;
import app.scene.composite.ItemData;

public class UraniumEnrichmentBuildingScript extends RecipeBuildingScript {
    /**
     * One flag per slot, allocated in initSlots with slotCount entries.
     */
    protected boolean[] slotWorking;

    public UraniumEnrichmentBuildingScript() {
        super();
        spriteName = "uraniumEnrichmentBuilding";
        outlineColor = new Color(1f, 0f, 0f, 1f);
    }

    private void refreshVisuals() {
        updateTubeVisibility();
        updateSlotAnimations();
    }

    private void updateSlotAnimations() {
        // Reached only through acquireView, after the view has been acquired.
        for (int i = 0; i < slotWorking.length; i++) {
            ItemData slot = view.findItem("slot_" + i);
            String state = slotWorking[i] ? "working" : "idle";
            view.animStates.get(slot).setAnimation(0, state, true);
        }
    }

    private void updateTubeVisibility() {
        if (view == null) {
            return;
        }
        int level = buildingVO.currentLevel;
        for (int i = 0; i < slotCount; i++) {
            // Slot i is shown once the level is at least i: level 0 shows slot 0, level 1 shows
            // slots 0 and 1, and level 2 shows all three.
            boolean visible = (level >= i);
            view.grids.get("tubes_" + i).visible = visible;
            view.grids.get("collector_" + i).visible = visible;
            view.grids.get("slot_" + i).visible = visible;
        }
    }

    @Override
    public void initSlots() {
        slotCount = 3;
        keyPrefix = "collector_";
        slotWorking = new boolean[slotCount];
    }

    @Override
    public String pick(float x, float y) {
        int slot = -1;
        // The x bands 32 to 111, 141 to 221 and 259 to 341 map to slots 0, 1 and 2. Outside them
        // the slot stays -1 and nothing is selected, and y must also lie between 0 and
        // getTotalTime.
        if (x > 32 && x < 111) {
            slot = 0;
        }
        if (x > 141 && x < 221) {
            slot = 1;
        }
        if (x > 259 && x < 341) {
            slot = 2;
        }
        if (slot != -1 && y > 0 && y < getTotalTime()) {
            selectSlot(slot);
        }
        return "slot_" + slot;
    }

    @Override
    public void finishUpgrade() {
        super.finishUpgrade();
        // Shows the newly unlocked tube set after the base class completes the upgrade.
        updateTubeVisibility();
    }

    @Override
    protected void clearSlotState(int slot) {
        slotWorking[slot] = false;
        if (view == null) {
            return;
        }
        ItemData item = view.findItem("slot_" + slot);
        view.animStates.get(item).setAnimation(0, "idle", true);
    }

    @Override
    public void acquireView() {
        super.acquireView();
        refreshVisuals();
    }

    @Override
    protected void prepareSlot(int slot) {
        // The flag is stored first so that acquireView can show the working state later if no view
        // is held now.
        slotWorking[slot] = true;
        if (view == null) {
            return;
        }
        ItemData item = view.findItem("slot_" + slot);
        view.animStates.get(item).setAnimation(0, "working", true);
    }

    @Override
    public String getLabelKey() {
        return "Enrich";
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> res = new Array<>();
        res.add("Upgrade");
        res.add("Boost");
        res.add("Move");
        res.add("Enrich");
        return res;
    }

    @Override
    public void setup(BuildingBluePrintVO blueprint, BuildingVO vo, Prefs prefs) {
        super.setup(blueprint, vo, prefs);
        // Assigned after super.setup, so this building keeps autoCollect off whatever setup set it
        // to.
        autoCollect = false;
    }

    @Override
    public float getTotalTime() {
        return 327f;
    }

    @Override
    public void onLoad(Prefs prefs) {
    }

    @Override
    public void onTick() {
    }
}
