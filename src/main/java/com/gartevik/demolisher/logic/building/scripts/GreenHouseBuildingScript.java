/*
 * Drives a four-slot greenhouse building on top of RecipeBuildingScript, where each slot column
 * shows a tree spine whose grow animation is scrubbed to match how much of that slot's recipe
 * timer has elapsed. acquireView and finishUpgrade refresh column visibility from the building
 * level. setupTree swaps a slot's skeleton and animation state for the recipe's tree through the
 * shared spine pools, and update sets each tree's track time every frame. setBlueprint also parses
 * the blueprint's general config into a SellableConfig, whose sellables map is reordered by
 * SellablePriceComparator after reading.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.SellableVO;

import app.game.Prefs;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class GreenHouseBuildingScript extends RecipeBuildingScript {
    /**
     * One track entry per slot, filled by setupTree; update moves its track time by hand because
     * the state's time scale is set to zero.
     */
    protected AnimationState.TrackEntry[] treeAnimations;
    /**
     * Per-slot flag set by prepareSlot and cleared by clearSlotState.
     */
    protected boolean[] slotEnabled;
    /**
     * Parsed from the blueprint's general config in setBlueprint and returned directly by
     * clampStoredTimes.
     */
    protected GreenHouseBuildingScript.SellableConfig config;

    public GreenHouseBuildingScript() {
        this.spriteName = "greenHouseBuilding";
        this.outlineColor = new Color(1337909503);
        this.highlightScale = 1.3F;
    }

    private void refreshTrees() {
        // Columns are updated first, then every upgrade index gets its tree set up; setupTree
        // writes treeAnimations[index], so the blueprint must not list more upgrades than the four
        // slots sized in initSlots.
        this.updateColumnVisibility();

        for(int i = 0; i < this.getBlueprint().upgrades.size; ++i) {
            this.setupTree(i);
        }

    }

    /**
     * Column i is shown once the building level reaches i, so level 1 shows colb_0 and colb_1 and
     * hides the rest; nothing happens without a view.
     */
    private void updateColumnVisibility() {
        if (this.view != null) {
            int level = this.buildingVO.currentLevel;

            for(int i = 0; i < this.getBlueprint().upgrades.size; ++i) {
                String colName = "colb_" + i;
                if (level >= i) {
                    this.view.items.get(colName).visible = true;
                } else {
                    this.view.items.get(colName).visible = false;
                }
            }
            // The count passed is level + 1, the number of columns made visible above when the
            // blueprint has that many upgrades.
            showSlots(level + 1, "colb_", "slot_", "item_");

        }
    }

    /**
     * Maps a recipe name to the spine used for its tree; any name not listed throws an Error
     * instead of returning null, so each plantable recipe needs an entry here.
     */
    private String resolveTreeAnimation(String recipeName) {
        if (recipeName.equals("wood")) {
            return "tree";
        } else if (recipeName.equals("grape")) {
            return "greenhouse-grape-tree";
        } else if (recipeName.equals("liana")) {
            return "greenhouse-liana-tree";
        } else if (recipeName.equals("pine")) {
            return "greenhouse-liana-tree";
        } else {
            throw new Error("No anim for " + recipeName + "recipe");
        }
    }

    private void setupTree(int index) {
        ItemData treeEntity = this.view.getSpine("tree_" + index);
        treeEntity.setX(35.0F);
        treeEntity.setY(0.0F);
        String recipe = this.getRecipeName(index);
        if (recipe != null) {
            // swap the slot's spine for the one that belongs to the planted recipe
            recipe = this.resolveTreeAnimation(this.getRenderIndex().recipes.get(recipe).name);
            // The new skeleton and state come from the pools for the recipe's spine, while the old
            // ones go back to the pools named by the entity's current regionName.
            Skeleton tree = EventBus.getGame().spineManager.getSkeletonPool(recipe).obtain();
            EventBus.getGame().spineManager.getSkeletonPool(treeEntity.regionName).free(this.view.skeletons.get(treeEntity));
            AnimationState ta = EventBus.getGame().spineManager.getStatePool(recipe).obtain();
            EventBus.getGame().spineManager.getStatePool(treeEntity.regionName).free(this.view.animationStates.get(treeEntity));
            // regionName changes only after both frees, so each free reaches the pool its object
            // came from and the next swap frees into the new pool.
            treeEntity.regionName = recipe;
            this.view.skeletons.put(treeEntity, tree);
            this.view.animationStates.put(treeEntity, ta);
        }

        // With no recipe set, the spine already on the entity is used unchanged.
        AnimationState state = this.view.animationStates.get(treeEntity);
        this.treeAnimations[index] = state.setAnimation(0, "grow", true);
        this.treeAnimations[index].setTrackTime(0.0F);
        // Zero time scale freezes the looping grow animation; update sets its track time from the
        // recipe timer instead.
        state.setTimeScale(0.0F);
    }

    @Override
    public void initSlots() {
        // Fixed at four slots, matching the four columns pick can return.
        this.slotCount = 4;
        this.keyPrefix = "slot_";
        this.slotEnabled = new boolean[this.slotCount];
        this.treeAnimations = new AnimationState.TrackEntry[this.slotCount];
    }

    public GreenHouseBuildingScript.SellableConfig clampStoredTimes() {
        return this.config;
    }

    @Override
    public String pick(float x, float y) {
        // maps the touch position to one of the four slot columns
        int slot = (int)((x - 21.0F) / 81.0F);
        if (slot < 0) {
            slot = 0;
        }

        if (slot > Math.min(3, this.buildingVO.currentLevel)) {
            slot = Math.min(3, this.buildingVO.currentLevel);
        }

        // A slot is selected only when y lies strictly between 20 and getTotalTime(); the slot key
        // is returned either way.
        if (y > 20.0F && y < this.getTotalTime()) {
            this.selectSlot(slot);
        }

        return "slot_" + slot;
    }

    @Override
    public void finishUpgrade() {
        super.finishUpgrade();
        // Re-run after the upgrade so the newly unlocked column appears.
        this.updateColumnVisibility();
    }

    @Override
    protected void clearSlotState(int index) {
        this.slotEnabled[index] = false;
        if (this.view == null) {
        }

    }

    @Override
    public void acquireView() {
        super.acquireView();
        // Trees are rebuilt on each view acquisition so the new view shows the planted recipes'
        // trees.
        this.refreshTrees();
    }

    @Override
    protected void prepareSlot(int index) {
        this.slotEnabled[index] = true;
        if (this.view == null) {
        }

    }

    @Override
    public void levelUp() {
        super.levelUp();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO blueprintVO) {
        super.setBlueprint(blueprintVO);
        // Reading goes through SellableConfig.read, so sellables end up keyed by name in
        // comparator order.
        this.config = this.actions.readValue(GreenHouseBuildingScript.SellableConfig.class, blueprintVO.generalConfig);
    }

    @Override
    public void render(PostProcessRenderer renderer, Batch batch) {
        super.render(renderer, batch);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.view != null) {
            for(int i = 0; i < this.getBlueprint().upgrades.size; ++i) {
                // Guards the index, since upgrades may outnumber the four tree entries.
                if (i < this.treeAnimations.length) {
                    // All the listed data must be present; otherwise a tree that has an animation
                    // is hidden and rewound below.
                    if (this.treeAnimations != null && this.treeAnimations[i] != null && this.slotKeys != null && this.slotKeys[i] != null && this.recipeProgress.slots.get(i).recipeName != null && this.recipeCatalog != null && this.recipeCatalog.recipes != null) {
                        if (this.game.dataManager.getTimers().isRunning(this.slotKeys[i])) {
                            // the tree grows along with the share of the recipe time already spent
                            this.view.items.get("tree_" + i).visible = true;
                            float workTime = this.game.dataManager.getTimers().getTimeLeft(this.slotKeys[i]);
                            float totalTime = this.recipeCatalog.recipes.get(this.recipeProgress.slots.get(i).recipeName).time / this.speedMultiplier;
                            // Example: a recipe time of 240 at speedMultiplier 2 gives totalTime
                            // 120; with 30 left and an animation end of 4, animationTime is 1 and
                            // the track sits at 3, three quarters grown.
                            float animationTime = this.treeAnimations[i].getAnimationEnd() * workTime / totalTime;
                            this.treeAnimations[i].setTrackTime(this.treeAnimations[i].getAnimationEnd() - animationTime);
                        } else {
                            this.view.items.get("tree_" + i).visible = false;
                            // A slot whose timer is not running hides its tree and rewinds it to
                            // the start of grow.
                            this.treeAnimations[i].setTrackTime(0.0F);
                        }
                    } else if (this.treeAnimations != null && this.treeAnimations[i] != null) {
                        this.view.items.get("tree_" + i).visible = false;
                        this.treeAnimations[i].setTrackTime(0.0F);
                    }
                }
            }

        }
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onLoad(Prefs prefs) {
    }

    @Override
    public Array<String> getSlotKeys() {
        // Four fixed keys; getLabelKey returns the last one, "Grow".
        Array<String> slots = new Array<>();
        slots.add("Upgrade");
        slots.add("Boost");
        slots.add("Move");
        slots.add("Grow");
        return slots;
    }

    @Override
    public void selectSlot(int index) {
        super.selectSlot(index);
    }

    @Override
    public void startSlot(String key, int slotIndex, int treeIndex) {
        super.startSlot(key, slotIndex, treeIndex);
        if (this.view != null) {
            // Only the started tree is rebuilt, and only while a view exists; otherwise
            // acquireView rebuilds all trees later.
            this.setupTree(treeIndex);
        }

    }

    @Override
    public float getTotalTime() {
        // Fixed value, also used by pick as the upper y bound for selecting a slot.
        return 288.0F;
    }

    @Override
    public String getLabelKey() {
        return "Grow";
    }

    /**
     * Holds the blueprint's sellables keyed by name; read fills the map in the order
     * SellablePriceComparator gives.
     */
    public static class SellableConfig implements Json.Serializable {
        public LinkedHashMap<String, SellableVO> sellables;
        /**
         * Working list that read sorts before rebuilding the map.
         */
        private List<SellableVO> sortedSellables = new ArrayList<>();

        public SellableConfig() {
            this.sellables = new LinkedHashMap<>();
        }

        private void sortSellables() {
            Collections.sort(this.sortedSellables, new SellablePriceComparator(this));
        }

        @Override
        public void write(Json json) {
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            // Expects a "sellables" child in the JSON; each entry is read as a SellableVO and
            // stored by name, so a later entry with the same name replaces the earlier one.
            Iterator iterator = jsonData.get("sellables").iterator();

            SellableVO sellValue;
            while(iterator.hasNext()) {
                JsonValue itm = (JsonValue)iterator.next();
                sellValue = json.readValue(SellableVO.class, itm);
                this.sellables.put(sellValue.getName(), sellValue);
            }

            this.sortedSellables.addAll(this.sellables.values());
            this.sortSellables();
            // The map is emptied and refilled from the sorted list, so the LinkedHashMap's
            // iteration order becomes the comparator's order.
            this.sellables.clear();
            iterator = this.sortedSellables.iterator();

            while(iterator.hasNext()) {
                sellValue = (SellableVO)iterator.next();
                this.sellables.put(sellValue.getName(), sellValue);
            }

        }
    }
}
