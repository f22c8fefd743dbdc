/*
 * Runs a building that crafts items from recipes in numbered slots, one slot per blueprint
 * upgrade, with slots 0 through the current level unlocked. ensureUid loads or creates the saved
 * BuildingProgress, builds the per-slot scheduler keys, working recipes and prices, then calls
 * initSlots; setBlueprint parses the RecipeCatalog from the blueprint config. Starting a slot
 * saves its recipe name and amount, schedules a timer of recipe time divided by speedMultiplier *
 * getMultiplier(), and spends the price. When a timer fires, onFire and progressSlot grant the
 * output and restart the slot, or leave it pending until a resource event lets resumePostponed pay
 * for it. Boost and multiplier changes rescale running timers through appliedMultiplier.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.RecipeVO;

import app.game.Prefs;
import app.core.EventBus;
import app.game.core.analytics.AnalyticsTracker;
import app.save.counter.IntCounter;
import app.scene.composite.ItemData;
import app.timer.TimerCallback;
import app.util.DebugLog;
import app.util.MessageParams;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.RecipeBuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base abstract building script for all recipe based buildings
 */
public abstract class RecipeBuildingScript extends TopgroundBuildingScript implements TimerCallback {
    /**
     * Parsed from the blueprint's generalConfig in setBlueprint, so it is replaced whenever the
     * blueprint is set.
     */
    protected RecipeCatalog recipeCatalog;
    /**
     * Saved slot state; ensureUid stores this object back into buildingVO.progressData so the
     * saved building and the script share one instance.
     */
    public BuildingProgress recipeProgress;
    /**
     * Scheduler keys, one per blueprint upgrade, built in ensureUid from the building uid,
     * getKeyPrefix() and the slot index; onFire and SCHEDULER_REPORT_REQUEST match timers to slots
     * by these strings.
     */
    public String[] slotKeys;
    /**
     * Working copies of each slot's recipe, filled by setRecipe or setSelectedRecipe; null means
     * no recipe is loaded for that slot and makes cancelRecipe return early.
     */
    public RecipeVO[] slotRecipes;
    /**
     * Kept in step with slotRecipes: both setters rebuild the price from the recipe's ingredients
     * right after copying it.
     */
    public PriceVO[] slotPrices;
    /**
     * Slot shown in the dialog; progress-widget updates in this class run only for this slot.
     */
    public int selectedIndex = 0;
    /**
     * When set, acquireView disables the "item_i" grids of the view.
     */
    public boolean autoCollect;
    // Speed boost
    public float speedMultiplier = 1.0F;
    /**
     * Multiplier that the remaining scheduler times are currently expressed in; rescaleTimes
     * converts from this value to the new one and then stores the new one.
     */
    private float appliedMultiplier = 1.0F;
    /**
     * True only while resumePostponed spends a slot's price, so any resource-change event raised
     * during that spend returns early in onEvent instead of resuming slots again.
     */
    private boolean continuingPostponed = false;

    /**
     * Recipes keyed by name, with map iteration order set by RecipeCoinComparator once reading
     * finishes.
     */
    public static class RecipeCatalog implements Json.Serializable {
        public Map<String, RecipeVO> recipes = new LinkedHashMap<>();
        private List<RecipeVO> sortedRecipes = new ArrayList<>();

        @Override
        public void write(Json json) {

        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            // A later recipe with the same name replaces the earlier one in the map, so only one
            // entry per name survives.
            JsonValue recs = jsonData.get("recipes");
            for (JsonValue recipeDom : recs) {
                RecipeVO vo = json.readValue(RecipeVO.class, recipeDom);
                recipes.put(vo.name, vo);
            }

            //sorting
            sortedRecipes.addAll(recipes.values());
            sortRecipes();

            // The map is emptied and refilled from the sorted list because a LinkedHashMap
            // iterates in insertion order; this makes iteration over recipes follow the
            // comparator's order.
            recipes.clear();
            for (RecipeVO recipeVO : sortedRecipes) {
                recipes.put(recipeVO.name, recipeVO);
            }
        }


        private void sortRecipes() {
            // The comparator is given the catalog itself.
            Collections.sort(sortedRecipes, new RecipeCoinComparator(this));
        }
    }

    /**
     * Saved per-slot quantity and recipe name; slotCount is the number of blueprint upgrades,
     * which can exceed the number of slots read from a save.
     */
    public static class BuildingProgress implements Json.Serializable {
        private BuildingBluePrintVO blueprint = null;
        public int slotCount = 0;
        public Array<RecipeProgressVO> slots = new Array<RecipeProgressVO>();


        /**
         * For a new building this creates one empty RecipeProgressVO per upgrade; for loaded
         * progress the slots read from JSON are kept as they are. slotCount is set from the
         * blueprint in both cases.
         */
        public void initProgress(BuildingBluePrintVO blueprint, boolean newBuilding) {
            this.blueprint = blueprint;
            if (newBuilding) {
                for (int i = 0; i < blueprint.upgrades.size; i++) {
                    RecipeProgressVO p = new RecipeProgressVO();
                    slots.add(p);
                }
            }

            slotCount = blueprint.upgrades.size;
        }

        /**
         * Writes exactly slotCount entries, padding any index past the stored slots with quantity
         * 0 and a null recipe name; for example, 3 loaded slots and 5 upgrades give 2 padded
         * entries, so the next load has one entry per upgrade.
         */
        @Override
        public void write(Json json) {
            json.writeArrayStart("slots");
            for (int i = 0; i < slotCount; i++) {
                json.writeObjectStart();

                if (i >= slots.size) {
                    IntCounter ic = new IntCounter();
                    ic.add(0);
                    json.writeValue("quantity", ic);
                    json.writeValue("recipeName", (Object) null);
                } else {
                    json.writeValue("quantity", slots.get(i).quantity);
                    json.writeValue("recipeName", slots.get(i).recipeName);
                }


                json.writeObjectEnd();
            }
            json.writeArrayEnd();
        }

        /**
         * Quantity is read from the "data" field nested inside the saved counter object; a slot
         * entry missing a field keeps that field's default from the new RecipeProgressVO.
         */
        @Override
        public void read(Json json, JsonValue jsonData) {
            JsonValue slotsData = jsonData.get("slots");
            for (JsonValue slotData : slotsData) {
                RecipeProgressVO r = new RecipeProgressVO();
                if (slotData.has("quantity")) {
                    IntCounter q = new IntCounter();
                    q.add(slotData.get("quantity").getInt("data"));
                    r.quantity = q;
                }
                if (slotData.has("recipeName")) {
                    r.recipeName = slotData.getString("recipeName");
                }
                slots.add(r);
            }

        }

        /**
         * Replaces the slot's counter with a fresh one holding amount; the slot must already exist
         * in slots.
         */
        public void setSlot(String recipeName, int amount, int slot) {
            IntCounter q = new IntCounter();
            q.add(amount);
            slots.get(slot).quantity = q;
            slots.get(slot).recipeName = recipeName;
        }

        /**
         * Leaves the slot entry in place with quantity 0 and no recipe, so getRecipeName returns
         * null and hasPendingRecipe returns false for it.
         */
        public void clearSlot(int slot) {
            IntCounter q = new IntCounter();
            q.add(0);
            slots.get(slot).quantity = q;
            slots.get(slot).recipeName = null;
        }
    }

    /**
     * Each child building must implement
     */
    public abstract String getLabelKey();

    protected abstract void clearSlotState(int slot);
    protected abstract void prepareSlot(int slot);

    public abstract void initSlots();

    /**
     * Called from setup; for each unlocked slot with a running timer and a loaded recipe, cuts the
     * remaining time down to the recipe's unscaled time. For example, 500 seconds left on a
     * 300-second recipe becomes 300, while 200 left stays 200.
     */
    private void clampStoredTimes() {
        for (int i = 0; i < buildingVO.currentLevel + 1; i++) {
            if (game.dataManager.getScheduler().isScheduled(slotKeys[i])) {
                float remains = game.dataManager.getScheduler().getTimeLeft(slotKeys[i]);
                if (slotRecipes[i] != null) {
                    float duration = slotRecipes[i].time;
                    if (remains > duration) {
                        game.dataManager.getScheduler().setTimeLeft(slotKeys[i], duration);
                    }
                }
            }
        }
    }


    /**
     * Turns each ingredient count into a string resource entry of the price, so an ingredient
     * mapped to 3 becomes "3" under the same name.
     */
    private PriceVO buildPrice(RecipeVO recipe) {
        PriceVO price = new PriceVO();

        for (String name : recipe.ingredientsMap.keySet()) {

            String v = recipe.ingredientsMap.get(name) +"";
            price.resources.put(name, "" + v);
        }

        return price;
    }

    /**
     * Sends one analytics event whose parameter string lists the current counts of seven item ids
     * in the form {KEY:count,...}.
     */
    private void publishRareResources(String recipeName) {
        String params = "{";

        params += "RARE_RED_BERYL:" + game.dataManager.getItemCount("red-beryl") + ",";
        params += "RARE_ARCANITE:" + game.dataManager.getItemCount("arcanite") + ",";
        params += "RARE_ANAPTANIUM:" + game.dataManager.getItemCount("anaptanium") + ",";
        params += "RARE_MITHRIL:" + game.dataManager.getItemCount("mithril") + ",";
        params += "RARE_MOONSTONE:" + game.dataManager.getItemCount("moonstone") + ",";
        params += "RARE_THORIUM:" + game.dataManager.getItemCount("thorium") + ",";
        params += "RARE_SARONITE:" + game.dataManager.getItemCount("saronite");
        params += "}";

        AnalyticsTracker.getInstance().trackSimpleEvent("RARE", params);
    }

    /**
     * Clears the working recipe, its price and the saved recipe name, then hides the
     * selected-recipe panel; the saved quantity is left as it is.
     */
    private void resetSlot(int slot) {
        slotRecipes[slot] = null;
        slotPrices[slot] = null;
        clearRecipeName(slot);
        ((RecipeBuildingDialog) getBuildingView()).selectedRecipePanel.setVisible(false);
    }

    /**
     * For a pending slot the widget is reset; otherwise its total time becomes the recipe time
     * divided by findBuildingIndex(), truncated to an int. This path does not apply the floor of 1
     * that the start paths use.
     */
    public void refreshProgressBar() {
        if (hasPendingRecipe(selectedIndex)) {
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
        } else {
            if (slotRecipes[selectedIndex] == null) return;
            // For example, a 120-second recipe with speedMultiplier 2.0 and getMultiplier() 1.5
            // gives 120 / 3.0 = 40.
            int duration = (int) (slotRecipes[selectedIndex].time / findBuildingIndex());
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.setTotalTime(duration);
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.refresh();
        }
    }

    @Override
    public BuildingDialog getBuildingView() {
        return buildingView;
    }

    /**
     * prepareSlot runs before the affordability check because that check reads
     * slotPrices[selectedIndex]. When the player cannot pay, the slot is still recorded through
     * startSlot and then released, which leaves a saved recipe name with no timer; that is the
     * pending state that onEvent later resumes through resumePostponed.
     */
    public void startRecipe() {
        prepareSlot(selectedIndex);
        if (EventBus.getGame().dataManager.canAfford(slotPrices[selectedIndex])) {
            startSlot(slotRecipes[selectedIndex].name, slotRecipes[selectedIndex].amount, selectedIndex);

            int time = (int) (slotRecipes[selectedIndex].time / findBuildingIndex());

            // Truncation can give 0 for short recipes or large multipliers, such as 0.5 seconds
            // after scaling; the floor keeps the timer at 1.
            if (time < 1) time = 1;
            // The callback is the script taken from buildingView, and its onFire matches the fired
            // key against slotKeys.
            game.dataManager.getScheduler().schedule(slotKeys[selectedIndex], time, (TimerCallback) buildingView.getScript());

            ((RecipeBuildingDialog) getBuildingView()).progressWidget.setTotalTime(time);
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.startTracking(slotKeys[selectedIndex]);
            EventBus.sendEventStr("RECIPE_STARTED", "item_id", slotRecipes[selectedIndex].name);
            // The price is spent only after the slot is saved and scheduled.
            EventBus.getGame().dataManager.spend(slotPrices[selectedIndex]);
        } else {
            startSlot(slotRecipes[selectedIndex].name, slotRecipes[selectedIndex].amount, selectedIndex);
            releaseSlot(selectedIndex);
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
            ((RecipeBuildingDialog) getBuildingView()).onRecipeUpdated(selectedIndex);
        }
    }


    /**
     * Part of every scheduler key, so a subclass returning a different prefix will not match
     * timers saved under the old keys.
     */
    public String getKeyPrefix() {
        return "recipie";
    }

    @Override
    public ActionCostInfo createDialog() {
        return upgradeDialog;
    }

    /**
     * The dialog must exist before updateTerraformTiles, which calls startRecipe or stopRecipe on
     * it for each unlocked slot.
     */
    @Override
    public void onInitialized() {
        buildingView = new RecipeBuildingDialog(this);

        updateTerraformTiles();
    }

    /**
     * Fills upgradeDialog for the next level, so getBlueprint().upgrades must have an entry at
     * currentLevel + 1 whenever super.tryUpgrade() returns true.
     */
    @Override
    public boolean tryUpgrade() {
        if (!super.tryUpgrade()) {
            return false;
        }

        // The upgrade price is indexed by how many buildings of this blueprint id the player owns,
        // not by this building's level.
        int blueprintLevel = EventBus.getGame().dataManager.getBuildingCount(blueprintVO.id);
        upgradeDialog.price = getBlueprint().prices.get(blueprintLevel);

        upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

        // The entry shows the slot count of the current level as its title and the slot count of
        // the next level as its value.
        ResourceEntry slotCountEntry = new ResourceEntry();

        slotCountEntry.name = EventBus.translate("$CD_LBL_SLOTS_COUNT");
        slotCountEntry.title = getBlueprint().upgrades.get(getVO().currentLevel).config.getInt("slots") + "";
        slotCountEntry.value = getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getInt("slots") + "";
        upgradeDialog.entries.add(slotCountEntry);

        return true;
    }

    /**
     * The order matters: progress read from progressDataDOM (saved JSON) takes precedence over an
     * in-memory progressData, it is stored back into the VO, and the key, recipe and price arrays
     * are built before initSlots, which runs last.
     */
    @Override
    protected void ensureUid(BuildingVO vo) {
        super.ensureUid(vo);

        BuildingProgress p = null;

        if (vo.progressDataDOM != null) {
            p = json.readValue(BuildingProgress.class, vo.progressDataDOM);
        } else {
            p = (BuildingProgress) vo.progressData;
        }

        recipeProgress = p;

        if (recipeProgress == null) {
            recipeProgress = new BuildingProgress();
            recipeProgress.initProgress(blueprintVO, true);
        } else {
            recipeProgress.initProgress(blueprintVO, false);
        }

        buildingVO = vo;
        buildingVO.progressData = recipeProgress;
        tryUpgrade();


        slotKeys = new String[getBlueprint().upgrades.size];
        slotRecipes = new RecipeVO[getBlueprint().upgrades.size];
        slotPrices = new PriceVO[getBlueprint().upgrades.size];

        for (int i = 0; i < getBlueprint().upgrades.size; i++) {
            // For example, a uid of 42 with the default prefix gives keys "42recipie_0",
            // "42recipie_1" and so on.
            slotKeys[i] = getVO().uID + getKeyPrefix() + "_" + i;
        }

        initSlots();
    }

    /**
     * speedMultiplier itself is set in onRefresh; this only rescales running timers to the product
     * of the current values.
     */
    @Override
    public void stopBoost() {
        super.stopBoost();

        rescaleTimes(speedMultiplier * getMultiplier());
    }


    /**
     * Brings each unlocked slot in line with its saved state. A saved name that is missing from
     * the catalog cancels its timer and stops the slot in the dialog; a running or pending slot is
     * started in the dialog, with prepareSlot only when a timer still runs; finally the catalog
     * recipe is copied into the working arrays.
     */
    protected void updateTerraformTiles() {
        for (int i = 0; i < buildingVO.currentLevel + 1; i++) {
            // getRecipeName returns null past the saved slots, and a LinkedHashMap lookup with a
            // null key gives null here, which takes the stop branch.
            RecipeVO currentRecipe = getRenderIndex().recipes.get(getRecipeName(i));
            boolean stop = false;

            if (currentRecipe == null || currentRecipe.name == null) {
                stop = true;
                if (EventBus.getGame().dataManager.getScheduler().isScheduled(slotKeys[i])) {
                    EventBus.getGame().dataManager.getScheduler().cancel(slotKeys[i]);
                }
            }

            if (EventBus.getGame().dataManager.getScheduler().isScheduled(slotKeys[i]) || hasPendingRecipe(i)) {
                if (stop) {
                    ((RecipeBuildingDialog) getBuildingView()).stopRecipe(i);
                } else {
                    ((RecipeBuildingDialog) getBuildingView()).startRecipe(i);
                    if (EventBus.getGame().dataManager.getScheduler().isScheduled(slotKeys[i])) {
                        prepareSlot(i);
                    }

                }

            } else {
                ((RecipeBuildingDialog) getBuildingView()).stopRecipe(i);
            }
            if (currentRecipe != null) {
                setRecipe(currentRecipe, i);
                // Materials tagged "real" are registered with the data manager each time the slot
                // is restored.
                if (EventBus.getGame().staticData.materials.get(currentRecipe.name).getTags().contains("real", false)) {
                    game.dataManager.registerRealItem(currentRecipe.name);
                }
            }
        }
    }

    /**
     * Grants a finished slot's output from the saved recipe name and quantity, then saves. With an
     * alternative product, MathUtils.random(100) draws 0 to 100 inclusive, so an altChance of 25
     * wins on 25 of 101 values; either product is added at the saved quantity.
     */
    public void obtainRenderData(int index) {

        if (recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).hasAlternativeProduct) {
            String altName = recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).alternativeProductName;
            int altChance = recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).alternativeProductPercent;
            int rand = MathUtils.random(100);
            if (rand < altChance) {
                game.dataManager.addItem(altName, recipeProgress.slots.get(index).quantity.getValue());
            } else {
                game.dataManager.addItem(recipeProgress.slots.get(index).recipeName, recipeProgress.slots.get(index).quantity.getValue());
            }
        } else {

            // The recipe name doubles as the product item id.
            String famDelta = recipeProgress.slots.get(index).recipeName;
            int amount = recipeProgress.slots.get(index).quantity.getValue();

            // Products tagged "unkeepable" are reported by event with their amount instead of
            // being added to the inventory.
            if (game.staticData.materials.get(getRecipeName(index)).getTags().contains("unkeepable", false)) {
                EventBus.sendEventStrInt("UNKEEPABLES_AMOUNT_CHANGED", "item_id", famDelta, "count", amount);
            } else {
                game.dataManager.addItem(famDelta, amount);
            }
        }

        // extra products

        int extraProductsSize = recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).extraProducts.size();

        // Each extra product is added at the count stored in the catalog recipe, independent of
        // the slot quantity.
        if (extraProductsSize > 0) {
            for (String key : recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).extraProducts.keySet()) {
                game.dataManager.addItem(key, recipeCatalog.recipes.get(recipeProgress.slots.get(index).recipeName).extraProducts.get(key));
            }
        }

        // Products tagged "real" send an analytics event and a custom event after they are
        // granted.
        if (game.staticData.materials.get(recipeProgress.slots.get(index).recipeName).getTags().contains("real", false)) {
            AnalyticsTracker.getInstance().trackEvent("REAL_ITEM_CREATED", "ITEM_NAME", recipeProgress.slots.get(index).recipeName, "SEGMENT_NUM", game.getSegmentTracker().getSegmentNum() + "", "OVERALL_GAMPLAY_TIME", game.dataManager.getOverallGameplayTime());
            EventBus.dispatch("GPGS_CUSTOM_EVENT", "REAL_ITEM_CREATED");
        }
        game.saveManager.save();
    }

    /**
     * Does nothing when the price still cannot be paid, so the slot stays pending. When it can,
     * the price is spent first, under the continuingPostponed guard, and the slot is then
     * prepared, recorded, scheduled with the same floor of 1 as startRecipe, and shown only if it
     * is the selected slot.
     */
    public void resumePostponed(int slot) {
        if (game.dataManager.canAfford(slotPrices[slot])) {
            continuingPostponed = true;
            game.dataManager.spend(slotPrices[slot]);
            continuingPostponed = false;
            DebugLog.log("CONTINUE_POSTPONED_RECIPE");

            prepareSlot(slot);
            onSlotReset(slot);

            startSlot(slotRecipes[slot].name, slotRecipes[slot].amount, slot);

            int time = (int) (slotRecipes[slot].time / findBuildingIndex());

            if (time < 1) {
                time = 1;
            }

            game.dataManager.getScheduler().schedule(slotKeys[slot], time, (TimerCallback) buildingView.getScript());

            if (slot == selectedIndex) {
                ((RecipeBuildingDialog) getBuildingView()).progressWidget.setTotalTime(time);
                ((RecipeBuildingDialog) getBuildingView()).progressWidget.startTracking(slotKeys[slot]);
                ((RecipeBuildingDialog) getBuildingView()).onRecipeUpdated(slot);
            }

        }
    }

    /**
     * Empty hook for subclasses, called when a pending slot is resumed and when a pending slot is
     * cancelled.
     */
    public void onSlotReset(int slot) {}

    /**
     * Timer completion for one slot: the output is granted first, then the slot either ends,
     * restarts or becomes pending. Unlike startRecipe, the restart spends the price before
     * recording the slot.
     */
    public void progressSlot(int index) {

        if (index == selectedIndex) {
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.finish();
        }
        obtainRenderData(index);

        // Items in the realItems list do not repeat: the player is notified and the slot's saved
        // and working state is cleared. publishRareResources runs before clearSlot, while
        // getRecipeName still returns the name.
        if (EventBus.getGame().staticData.realItems.contains(getRecipeName(index), false)) {
            game.notifications.show(4, null, EventBus.getGame().staticData.materials.get(getRecipeName(index)).getTitle() + " " + EventBus.translate("$CD_IS_READY"));
            EventBus.sendEventStr("GET_REAL_ITEM", "item_id", getRecipeName(index));
            clearSlotState(index);
            publishRareResources(getRecipeName(index));
            recipeProgress.clearSlot(index);
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
            resetSlot(index);
            return;
        }

        if (EventBus.getGame().dataManager.canAfford(slotPrices[index])) {
            EventBus.getGame().dataManager.spend(slotPrices[index]);
            startSlot(slotRecipes[index].name, slotRecipes[index].amount, index);
            int time = (int) (slotRecipes[index].time / findBuildingIndex());
            if (time < 1) {
                time = 1;
            }

            game.dataManager.getScheduler().schedule(slotKeys[index], time, (TimerCallback) buildingView.getScript());

            if (index == selectedIndex) {
                ((RecipeBuildingDialog) getBuildingView()).progressWidget.setTotalTime(time);
                ((RecipeBuildingDialog) getBuildingView()).progressWidget.startTracking(slotKeys[index]);
                ((RecipeBuildingDialog) getBuildingView()).onRecipeUpdated(index);
            }
        } else {
            // releaseSlot keeps the saved recipe name while no timer runs, so the slot becomes
            // pending and can be resumed by a later resource event.
            releaseSlot(index);
            if (index == selectedIndex) {
                ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
                ((RecipeBuildingDialog) getBuildingView()).onRecipeUpdated(index);
            }
        }
    }

    /**
     * The disabled grids are named "item_0" up to slotCount - 1.
     */
    @Override
    public void acquireView() {
        super.acquireView();
        if (autoCollect) {
            for (int i = 0; i < slotCount; i++) {
                view.grids.get("item_" + i).enabled = false;
            }
        }
    }

    /**
     * Safe for any index: returns null past the saved slots.
     */
    public String getRecipeName(int slot) {
        if (recipeProgress.slots.size <= slot) {
            return null;
        }
        return recipeProgress.slots.get(slot).recipeName;
    }

    /**
     * Unlike getRecipeName this does no size check, and a libGDX Array get throws for an index at
     * or past its size, so i must be below slots.size.
     */
    public String findRecipeName(int i) {
        if (recipeProgress.slots.get(i) == null) return null;
        return recipeProgress.slots.get(i).recipeName;
    }

    /**
     * Pending means a saved recipe name with no running timer; a running slot and any index past
     * the saved slots both return false.
     */
    public boolean hasPendingRecipe(int slot) {
        if (recipeProgress.slots.size <= slot) {
            return false;
        }
        //recipe is running
        if (game.dataManager.getScheduler().isScheduled(slotKeys[slot])) {
            return false;
        }

        return recipeProgress.slots.get(slot).recipeName != null;
    }

    /**
     * Only clears subclass state, so the saved recipe name remains and the slot counts as pending.
     */
    public void releaseSlot(int slot) {
        clearSlotState(slot);
    }

    @Override
    public void startBoost() {
        super.startBoost();
        rescaleTimes(speedMultiplier * getMultiplier());
    }

    /**
     * The saved quantity is left unchanged.
     */
    public void clearRecipeName(int slot) {
        recipeProgress.slots.get(slot).recipeName = null;
    }

    @Override
    public void levelUp() {
        super.levelUp();
        // Refreshes upgradeDialog for the new level.
        tryUpgrade();
    }

    /**
     * Divisor applied to every recipe duration; for example, speedMultiplier 2.0 and
     * getMultiplier() 1.5 give 3.0.
     */
    public float findBuildingIndex() {
        return speedMultiplier * getMultiplier();
    }

    public RecipeCatalog getRenderIndex() {
        return recipeCatalog;
    }

    public int updateRealResources() {
        return slotCount;
    }

    /**
     * Null when the selected slot has no recipe loaded.
     */
    public RecipeVO getCurrentRecipe() {
        return slotRecipes[selectedIndex];
    }

    @Override
    public String[] getEvents() {
        // onEvent passes every event to super first and then handles four of these itself;
        // BUILDING_REPOSITIONED gets no handling of its own in this class.
        return new String[]{
                "SCHEDULER_REPORT_REQUEST",
                "RESOURCE_AMOUNT_CHANGED",
                "CANCEL_RECIPI_RRESOURCE_AMOUNT_CHANGED",
                "OFFLINE_MINING_COMPLETE",
                "BUILDING_REPOSITIONED",
        };
    }


    /**
     * Only sets speedMultiplier from the blueprint boost; running timers are rescaled by
     * startBoost and stopBoost.
     */
    @Override
    public void onRefresh() {
        if (isBoostActive()) {
            speedMultiplier = blueprintVO.boost.getMultiplier();
        } else {
            speedMultiplier = 1.0F;
        }
    }

    /**
     * Cancels the selected slot; see cancelRecipe for the clearSlot flag.
     */
    public void cancelSelected(boolean clearSlot) {
        cancelRecipe(clearSlot, selectedIndex);
    }

    /** Same as cancelSelected, under the name the dialog's cancel button uses. */
    public void setExpanded(boolean clearSlot) {
        cancelSelected(clearSlot);
    }

    /**
     * Rescales running timers from appliedMultiplier to speedMultiplier * getMultiplier(), then
     * refreshes the dialog's displayed time.
     */
    @Override
    public void onMultiplierApplied(float mult) {

        rescaleTimes(speedMultiplier * getMultiplier());
        ((RecipeBuildingDialog) buildingView).updateSmeltTime();
    }

    /**
     * Does not touch running timers; it sets appliedMultiplier to speedMultiplier * mult, so the
     * next rescaleTimes converts from that value.
     */
    @Override
    public void onMultiplierRemoved(float mult) {
        appliedMultiplier = speedMultiplier * mult;
        ((RecipeBuildingDialog) buildingView).updateSmeltTime();
    }

    /**
     * appliedMultiplier starts from speedMultiplier alone, without getMultiplier(); restored
     * timers are then capped by clampStoredTimes.
     */
    @Override
    public void setup(BuildingBluePrintVO blueprint, BuildingVO vo, Prefs prefs) {
        super.initialize(blueprint, vo, prefs, false);

        appliedMultiplier = speedMultiplier;
        clampStoredTimes();
    }

    /**
     * Saves right away, so a started slot and its recipe name persist even if no further save
     * happens.
     */
    public void startSlot(String name, int qt, int slot) {
        if (EventBus.getGame().staticData.realItems.contains(name, false)) {
            game.dataManager.registerRealItem(name);
        }

        recipeProgress.setSlot(name, qt, slot);
        game.saveManager.save();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO vo) {
        super.setBlueprint(vo);

        // The catalog is rebuilt from generalConfig on each call.
        recipeCatalog = json.readValue(RecipeCatalog.class, vo.generalConfig);
    }

    /**
     * Remaining time is scaled by old over new multiplier: 60 seconds left with appliedMultiplier
     * 1 and mult 2 becomes 30, with a floor of 1. Equal values return at once, so repeated calls
     * do not compound. The selected slot's widget gets the full recipe time divided by mult.
     */
    private void rescaleTimes(float mult) {
        if (appliedMultiplier == mult) {
            return;
        }
        for (int i = 0; i < buildingVO.currentLevel + 1; i++) {
            if (game.dataManager.getScheduler().isScheduled(slotKeys[i])) {
                float remains = (game.dataManager.getScheduler().getTimeLeft(slotKeys[i]) * appliedMultiplier) / mult;
                if (remains < 1) {
                    remains = 1;
                }

                game.dataManager.getScheduler().setTimeLeft(slotKeys[i], remains);

                if (buildingView.active) {
                    if (i == selectedIndex) {
                        int time = (int) (slotRecipes[i].time / mult);
                        ((RecipeBuildingDialog) getBuildingView()).progressWidget.setTotalTime(time);
                        ((RecipeBuildingDialog) getBuildingView()).progressWidget.refresh();
                    }
                }
            }
        }

        appliedMultiplier = mult;
    }

    @Override
    public void onFire(String key) {
        // Scans every key, locked slots included, and completes each slot whose key matches.
        for (int i = 0; i < slotKeys.length; i++) {
            if (key.equals(slotKeys[i])) {
                progressSlot(i);
            }
        }
    }

    /**
     * clearSlotState runs even when no recipe is loaded. A running slot has its timer cancelled,
     * its saved state cleared and its price refunded. A pending slot gets no refund, since pending
     * slots are recorded without spending, and only calls onSlotReset. Any other slot is cleared
     * and refunded. When destroyed is true, the working recipe and price are also dropped.
     */
    public void cancelRecipe(boolean destroyed, int slot) {


        clearSlotState(slot);

        if (slotRecipes[slot] == null || slotPrices[slot] == null) {
            return;
        }

        game.dataManager.onRecipeCancelled(slotRecipes[slot].name);

        // A visible active dialog is hidden and the recipe selector is opened instead.
        if (EventBus.getGame().uiManager.activeDialog.visible) {
            EventBus.getGame().uiManager.activeDialog.hide();
            ((RecipeBuildingDialog) getBuildingView()).openRecipeSelector();
        }

        //reset cooking progress if it is
        if (EventBus.getGame().dataManager.getScheduler().isScheduled(slotKeys[slot])) {
            EventBus.getGame().dataManager.getScheduler().cancel(slotKeys[slot]);
            recipeProgress.clearSlot(slot);
            game.dataManager.refundPrice(slotPrices[slot]);
            game.saveManager.save();
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();

            if (destroyed) {
                resetSlot(slot);
            }
        } else if (hasPendingRecipe(slot)) {
            onSlotReset(slot);
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
            if (destroyed) {
                resetSlot(slot);
            }
        } else {
            recipeProgress.clearSlot(slot);
            game.dataManager.refundPrice(slotPrices[slot]);
            game.saveManager.save();
            ((RecipeBuildingDialog) getBuildingView()).progressWidget.reset();
            if (destroyed) {
                resetSlot(slot);
            }
        }

        ((RecipeBuildingDialog) getBuildingView()).refreshItemsIfShown();
    }

    /**
     * Reuses the slot's existing RecipeVO when there is one, copying fields into it, then rebuilds
     * the price from the copied ingredients.
     */
    public void setSelectedRecipe(RecipeVO vo) {
        if (slotRecipes[selectedIndex] == null) {
            slotRecipes[selectedIndex] = new RecipeVO();

        }
        copyRecipe(vo, slotRecipes[selectedIndex]);
        slotPrices[selectedIndex] = buildPrice(slotRecipes[selectedIndex]);
    }

    /**
     * Same as setSelectedRecipe, but for an explicit slot index.
     */
    public void setRecipe(RecipeVO vo, int slotIndex) {
        if (slotRecipes[slotIndex] == null) {
            slotRecipes[slotIndex] = new RecipeVO();
        }
        copyRecipe(vo, slotRecipes[slotIndex]);
        slotPrices[slotIndex] = buildPrice(slotRecipes[slotIndex]);
    }

    /**
     * The ingredient list and map are rebuilt in list order, so each map entry follows the source
     * list; the source map is read only for names that appear in the list.
     */
    private void copyRecipe(RecipeVO vo, RecipeVO recipe) {
        recipe.name = vo.name;
        recipe.setTitle(vo.getTitle());
        recipe.name = vo.name;
        recipe.amount = vo.amount;
        recipe.coin = vo.coin;
        recipe.time = vo.time;

        recipe.ingredientsMap.clear();
        recipe.ingredientsList.clear();


        /* copy ingredients*/
        for (int i = 0; i < vo.ingredientsList.size; i++) {
            recipe.ingredientsList.add(vo.ingredientsList.get(i));
            recipe.ingredientsMap.put(vo.ingredientsList.get(i), vo.ingredientsMap.get(vo.ingredientsList.get(i)));
        }

        for (Map.Entry<String, Integer> entry : vo.extraProducts.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            recipe.extraProducts.put(key, value);
        }
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void onEvent(String eventType, Object data) {

        super.onEvent(eventType, data);
        // The price display is refreshed only while the scheduler is running; resuming is skipped
        // during resumePostponed's own spend.
        if (eventType.equals("RESOURCE_AMOUNT_CHANGED") || eventType.equals("CANCEL_RECIPI_RRESOURCE_AMOUNT_CHANGED")) {
            if (game.dataManager.getScheduler().isRunning()) {
                ((RecipeBuildingDialog) getBuildingView()).updatePrices(selectedIndex);
            }
            if (continuingPostponed) {
                return;
            }

            // MessageParams is used as a HashMap; its "item_id" entry names the resource that
            // changed.
            HashMap data1 = (MessageParams) data;
            for (int i = 0; i < getLevel() + 1; i++) {
                if (recipeProgress == null) continue;
                if (hasPendingRecipe(i)) {
                    // Only pending slots whose recipe uses the changed item, and that have a built
                    // price, are resumed.
                    if (slotNeedsIngredient(i, (String) data1.get("item_id")) && slotPrices[i] != null) {
                        resumePostponed(i);
                    }
                }
            }

        } else if (eventType.equals("OFFLINE_MINING_COMPLETE")) {
            if (game.dataManager.getScheduler().isRunning()) {
                ((RecipeBuildingDialog) getBuildingView()).updatePrices(selectedIndex);
            }

            if (continuingPostponed) {
                return;
            }

            MessageParams params = (MessageParams) data;
            for (int i = 0; i < getLevel() + 1; i++) {
                if (recipeProgress == null) continue;
                if (hasPendingRecipe(i)) {
                    // After offline mining, every unlocked pending slot with a price is tried,
                    // whatever items changed.
                    if (slotPrices[i] != null) {
                        resumePostponed(i);
                    }
                }
            }
        } else if (eventType.equals("SCHEDULER_REPORT_REQUEST")) {
            // Reattaches this script as the callback for any timer whose key belongs to one of the
            // unlocked slots, so fired timers reach onFire.
            String key = (String) data;
            for (int i = 0; i < buildingVO.currentLevel + 1; i++) {
                if (key.equals(slotKeys[i])) {
                    game.dataManager.getScheduler().attachCallback(key, this);
                }
            }
        }
    }

    /**
     * False when the saved recipe name is not in the catalog, including a null name.
     */
    private boolean slotNeedsIngredient(int slot, String item_id) {
        RecipeProgressVO progress = recipeProgress.slots.get(slot);
        RecipeVO recipe = getRenderIndex().recipes.get(progress.recipeName);
        if (recipe == null) return false;
        if (recipe.ingredientsList.contains(item_id, false))
            return true;

        return false;
    }

    /**
     * Slots above the current level are ignored. selectedIndex is set before the comparison with
     * selectedSlot, and super.selectSlot runs last; on a change, the catalog recipe is copied into
     * the working arrays when there is one.
     */
    @Override
    public void selectSlot(int slot) {

        if (getLevel() < slot) {
            return;
        }
        selectedIndex = slot;
        if (selectedSlot != slot) {
            RecipeProgressVO progress = recipeProgress.slots.get(slot);

            RecipeVO recipe = getRenderIndex().recipes.get(progress.recipeName);
            if (progress != null && recipe != null) {
                setSelectedRecipe(recipe);
            }
            ((RecipeBuildingDialog) getBuildingView()).onBoostClicked();
        }

        super.selectSlot(slot);
    }


    /**
     * Writes the centre of grid "item_index" in building coordinates, offset by getPosX() and
     * getBaseY(); when there is no view, out is returned unchanged.
     */
    public Vector2 getSlotPosition(int index, Vector2 out) {
        if (view == null) {
            return out;
        }
        ItemData d = view.findItem("item_" + index);
        out.set(getPosX() + d.getX() + d.getWidth() / 2.0F, getBaseY() + d.getY() + d.getHeight() / 2.0F);
        return out;
    }

}
