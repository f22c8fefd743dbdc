/*
 * Dialog for a recipe building: it shows the selected recipe's ingredients with have/need counts,
 * the result icon, the amount, the production time and a progress bar. The button whose key equals
 * the script's label key opens the recipe selector, or the sell panel for greenhouse scripts.
 * createBody binds the body's views through onMoveClicked before the constructor body runs, and
 * the constructor then attaches a ProgressBarScript2 to the bound bar and creates five slot
 * overlay actors. While the dialog is active and autoCollect is on, refreshItems puts icons on
 * those overlays in the HUD stage, act keeps them over each slot, and deactivate removes them.
 * startRecipe, stopRecipe and updatePrices take a slot index and act only for the selected slot.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript2;
import app.util.ColorPresets;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.logic.building.scripts.GreenHouseBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class RecipeBuildingDialog extends BuildingDialog2<RecipeBuildingScript> {

    public CompositeActor progressBar;
    /**
     * The body's "selectedIngGroup" panel; stopRecipe hides it, and so does displayRecipe when the
     * slot has no recipe.
     */
    public CompositeActor selectedGroup;
    /** Same actor as selectedGroup (set with it), under the name the recipe building uses. */
    public CompositeActor selectedRecipePanel;
    protected Label materialLabel;
    protected Label smeltTimeLabel;
    protected CompositeActor body;
    protected CompositeActor cancelButton;
    protected final RecipeBuildingScript recipeScript;
    /**
     * When false, overlay icons are shown without their "bg" background; the value is read at the
     * next setItemIcon.
     */
    protected boolean itemsVisible = true;
    private Label smeltCountLabel;
    private Image resultImage;
    public ProgressBarScript2 progressWidget;
    /**
     * Five overlay actors, where index i belongs to slot i, so updateRealResources() must not
     * exceed five.
     */
    private Array<CompositeActor> recipeItems;
    /**
     * Reused by act for each slot position.
     */
    private Vector2 tmpVector = new Vector2();

    public RecipeBuildingDialog(final RecipeBuildingScript script) {
        super(script);
        recipeItems = new Array<CompositeActor>();
        recipeScript = script;

        // progressBar is already bound here because createBody ran from the base constructor; the
        // widget is named after the selected slot's key.
        progressWidget = new ProgressBarScript2(EventBus.getGame(), getScript(), script.slotKeys[script.selectedIndex]);
        progressBar.addScript(progressWidget);

        int num = 5;
        for (int i = 0; i < num; i++) {
            CompositeActor slotItem = EventBus.getGame().library.createActor("activeRecipeItem");
            recipeItems.add(slotItem);
        }
    }

    private void clearRecipeItems() {
        // Removes the overlay of every slot counted by updateRealResources, which covers
        // everything refreshItems could have added.
        for (int i = 0; i < recipeScript.updateRealResources(); i++) {
            removeItemActor(i);
        }
    }

    private void removeItemActor(int i) {
        EventBus.getGame().getScreen().hud.stage.removeActor(recipeItems.get(i));
    }

    /**
     * Not an override: the base method of this name is private, so the Boost button still goes
     * through the base; this method redraws the selected slot.
     */
    public void onBoostClicked() {
        displayRecipe(recipeScript.selectedIndex);
    }

    /**
     * Not an override either, so the Move button keeps the base behavior. createBody calls it to
     * bind the body's views before the constructor body runs, which is why the constructor can
     * already use progressBar.
     */
    protected void onMoveClicked() {

        resultImage = (Image) ((CompositeActor) body.getItem("selectedIngGroup")).getItem("resultImg");
        materialLabel = (Label) ((CompositeActor) body.getItem("selectedIngGroup")).getItem("material");
        smeltTimeLabel = (Label) ((CompositeActor) body.getItem("selectedIngGroup")).getItem("smeltTime");
        smeltCountLabel = (Label) ((CompositeActor) body.getItem("selectedIngGroup")).getItem("smeltCount");
        selectedGroup = (CompositeActor) body.getItem("selectedIngGroup");
        selectedRecipePanel = selectedGroup;

        cancelButton = (CompositeActor) selectedGroup.getItem("cancelBtn");
        cancelButton.addScript(new LearnButtonScript());

        cancelButton.addListener(new ToggleClickListener(this));

        // Three ingredient images, ingridient0 to ingridient2, each with a listener that knows its
        // own index.
        for (int i = 0; i < 3; i++) {
            final Image item = selectedGroup.getItem("ingridient" + i, Image.class);
            item.addListener(new IngredientIndexInfoListener(this, i, item));
        }

        Image item = selectedGroup.getItem("resultImg", Image.class);
        item.addListener(new RecipeInfoClickListener(this, item));

        progressBar = (CompositeActor) body.getItem("smeltingProgressBar");
    }

    public void refreshItemsIfShown() {
        // Does nothing while the dialog is inactive or the script does not auto-collect, the two
        // states in which no overlays are shown.
        if (!active)
            return;
        if (!recipeScript.autoCollect)
            return;
        refreshItems();
    }

    public void refreshItems() {
        for (int i = 0; i < recipeScript.updateRealResources(); i++) {
            // A slot with no recipe name loses its overlay; a slot with a name gets its icon and
            // is put on the HUD stage.
            String iconName = recipeScript.findRecipeName(i);
            if (iconName != null)
                setItemIcon(i, iconName);
            else
                removeItemActor(i);
        }
    }

    public void updateSmeltTime() {
        if (recipeScript.slotRecipes[recipeScript.selectedIndex] == null) {
            return;
        }

        // The value from findBuildingIndex divides the base time: 120 / 1.5 shows 80, the int cast
        // truncates any fraction, and any value above 1 turns the label cyan.
        float i = ((RecipeBuildingScript) script).findBuildingIndex();
        smeltTimeLabel.setText(TimeFormat.formatDecimalDuration((int) (recipeScript.slotRecipes[recipeScript.selectedIndex].time / i)));
        // a sped-up production time is highlighted
        if (i > 1) {
            smeltTimeLabel.setColor(ColorPresets.cyan);
        } else
            smeltTimeLabel.setColor(Color.WHITE);
    }

    public void openRecipeSelector() {
        // Greenhouse scripts open the sell panel with the sellables from clampStoredTimes and a
        // RecipeChosenListener; other scripts open the recipe selector with a
        // RecipeChosenCallback. Both receive the dialog height.
        if (script instanceof GreenHouseBuildingScript) {
            EventBus.getGame().dialogs.sellPanel.open(recipeScript, getDialogHeight(),
                    new RecipeChosenListener(this), ((GreenHouseBuildingScript) script).clampStoredTimes().sellables);
        } else {
            EventBus.getGame().dialogs.recipeSelector.show(recipeScript, getDialogHeight(), new RecipeChosenCallback(this));
        }
    }

    public void setItemsVisible(boolean itemsVisible) {
        this.itemsVisible = itemsVisible;
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        if (!active) return;

        if (!recipeScript.autoCollect) return;

        for (int i = 0; i < recipeScript.updateRealResources(); i++) {
            Vector2 pos = recipeScript.getSlotPosition(i, tmpVector);
            // The script writes the slot position into tmpVector, and this call converts it in
            // place to world coordinates.
            ViewportHelper.toWorldCoords(pos);
            CompositeActor slotItem = recipeItems.get(i);
            // Centers the overlay on the slot: a slot at (200, 300) with a 40 by 40 actor puts the
            // actor's corner at (180, 280).
            slotItem.setPosition(pos.x - slotItem.getWidth() / 2, pos.y - slotItem.getHeight() / 2);
            // Visibility depends on isIdle alone, so all overlays show or hide together.
            if (recipeScript.isIdle())
                slotItem.setVisible(true);
            else
                slotItem.setVisible(false);
        }
    }

    public void updatePrices(int slotIndex) {


        // Only the selected slot's ingredient labels are on screen, so updates for other slots are
        // skipped.
        if (slotIndex != recipeScript.selectedIndex)
            return;

        if (recipeScript.slotRecipes == null || recipeScript.slotRecipes[slotIndex] == null)
            return;

        for (int i = 0; i < recipeScript.slotRecipes[slotIndex].ingredientsList.size; i++) {
            String ingredient = recipeScript.slotRecipes[slotIndex].ingredientsList.get(i);


            Label lblPrice1 = (Label) selectedGroup.getItem("lblPrice" + i);
            // Label i belongs to ingredient i. With 3 owned of 5 needed it reads "3/5" in red;
            // with enough it reads "5/5" in white, never more than the need.
            if (EventBus.getGame().player.getMaterialAmount(ingredient) < recipeScript.slotRecipes[slotIndex].ingredientsMap.get(ingredient)) {
                lblPrice1.setColor(ColorPresets.red);
                lblPrice1.setText(EventBus.getGame().player.getMaterialAmount(ingredient) + "/" + recipeScript.slotRecipes[slotIndex].ingredientsMap.get(ingredient));
            } else {
                lblPrice1.setColor(Color.WHITE);
                lblPrice1.setText(recipeScript.slotRecipes[slotIndex].ingredientsMap.get(ingredient) + "/" + recipeScript.slotRecipes[slotIndex].ingredientsMap.get(ingredient));
            }
        }
    }

    public void startRecipe(int slotIndex) {

        if (slotIndex != recipeScript.selectedIndex)
            return;

        // Order: start the bar, select the recipe without cancelling or restarting it on the
        // script, then set the bar's base value to the scaled time.
        progressWidget.start();

        selectRecipe(recipeScript.getRenderIndex().recipes.get(recipeScript.getRecipeName(slotIndex)), false, slotIndex);

        progressWidget.setBaseValue((int) (recipeScript.slotRecipes[slotIndex].time / recipeScript.findBuildingIndex()));
    }

    public void stopRecipe(int slotIndex) {
        if (slotIndex != recipeScript.selectedIndex)
            return;

        progressWidget.stop();
        selectedGroup.setVisible(false);
    }

    public void onRecipeUpdated(int recipeIndex) {
        updatePrices(recipeIndex);
    }


    @Override
    public void deactivate() {
        super.deactivate();

        // The overlays live on the HUD stage, not in the dialog, so they have to be removed when
        // the dialog closes.
        clearRecipeItems();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        updateSmeltTime();
    }

    @Override
    public void activate() {
        // super.activate runs onRefresh first; the overlays are then refreshed for auto-collect
        // scripts, and the script refreshes the progress bar.
        super.activate();
        if (recipeScript.autoCollect)
            refreshItems();
        recipeScript.refreshProgressBar();
    }


    @Override
    protected CompositeActor createBody() {
        body = EventBus.getGame().library.createActor("smeltingBuildingBody");
        onMoveClicked();
        return body;
    }

    @Override
    public void onFire(String key) {
        // The button whose key equals the script's label key toggles the selector: it hides the
        // recipe selector if that is visible, and otherwise opens the fitting selector.
        if (key.equals(((RecipeBuildingScript) script).getLabelKey())) {
            if (EventBus.getGame().dialogs.recipeSelector.visible) {
                EventBus.getGame().dialogs.recipeSelector.hide();
            } else {
                openRecipeSelector();
            }
        } else
            super.onFire(key);
    }

    public void selectRecipe(RecipeVO item, boolean instant, int slotIndex) {
        selectedGroup.setVisible(true);
        // An instant pick cancels the current selection first, then sets and shows the new recipe
        // and starts it; a non-instant pick only sets and shows it.
        if (instant)
            recipeScript.cancelSelected(false);
        recipeScript.setSelectedRecipe(item);
        showRecipe(item);
        if (instant)
            recipeScript.startRecipe();

        if (active && recipeScript.autoCollect)
            refreshItems();
    }

    public void showRecipe(RecipeVO item) {
        updateSmeltTime();

        // One unit reads "x1"; any other amount reads like "5pcs".
        if (item.amount == 1)
            smeltCountLabel.setText("x" + item.amount);
        else
            smeltCountLabel.setText(item.amount + "pcs");

        // counter ends equal to the ingredient count and decides which of the three ingredient
        // slots are shown.
        int counter = 0;
        for (int i = 0; i < item.ingredientsList.size; i++) {
            String ingredient = item.ingredientsList.get(i);

            Image ingridient = (Image) selectedGroup.getItem("ingridient" + i);
            Label lblPrice1 = (Label) selectedGroup.getItem("lblPrice" + i);


            ImageActorUtils.applyRegion(ingridient, UiTextureCache.getRegion(item.ingredientsList.get(i)));
            counter++;

            if (EventBus.getGame().player.getMaterialAmount(ingredient) < item.ingredientsMap.get(ingredient)) {
                lblPrice1.setColor(ColorPresets.red);
                lblPrice1.setText(EventBus.getGame().player.getMaterialAmount(ingredient) + "/" + item.ingredientsMap.get(ingredient));
            } else {
                lblPrice1.setColor(Color.WHITE);
                lblPrice1.setText(item.ingredientsMap.get(ingredient) + "/" + item.ingredientsMap.get(ingredient));
            }
        }

        // With two ingredients, images and labels 0 and 1 show and 2 hides; plusPrice0 shows
        // because 0 + 1 < 2, and plusPrice1 hides. With at most three ingredients only plusPrice0
        // and plusPrice1 are looked up.
        for (int i = 0; i < 3; i++) {
            Image ingridient = (Image) selectedGroup.getItem("ingridient" + i);
            Label lblPrice1 = (Label) selectedGroup.getItem("lblPrice" + i);
            if (i >= counter) {
                ingridient.setVisible(false);
                lblPrice1.setVisible(false);
            } else {
                ingridient.setVisible(true);
                lblPrice1.setVisible(true);
            }
            if (i + 1 < counter) {
                Image plusPrice = (Image) selectedGroup.getItem("plusPrice" + i);
                plusPrice.setVisible(true);
            } else {
                if (i <= 1) {

                    Image plusPrice = (Image) selectedGroup.getItem("plusPrice" + i);
                    plusPrice.setVisible(false);
                }
            }
        }

        ImageActorUtils.applyRegion(resultImage, UiTextureCache.getRegion(item.name));
        materialLabel.setText(item.getTitle());
    }

    private void setItemIcon(int index, String iconName) {
        CompositeActor slotItem = recipeItems.get(index);

        Image icon = slotItem.getItem("icon", Image.class);
        ImageActorUtils.applyRegion(icon, UiTextureCache.getRegion(iconName));

        // With touch disabled, the overlay receives no input events.
        slotItem.setTouchable(Touchable.disabled);

        if (!itemsVisible)
            slotItem.getItem("bg").setVisible(false);
        else
            slotItem.getItem("bg").setVisible(true);

        // Added to the HUD stage rather than the dialog, which is why removeItemActor takes it off
        // that stage.
        EventBus.getGame().getScreen().hud.stage.addActor(slotItem);
    }

    public void displayRecipe(int slot) {
        RecipeProgressVO recipeProgressVO = recipeScript.recipeProgress.slots.get(slot);

        // With no recipe in the slot, the bar is finished and the panel is hidden.
        if (recipeProgressVO.recipeName == null) {
            progressWidget.finish();
            selectedGroup.setVisible(false);
        } else {
            RecipeVO recipeVO = recipeScript.getRenderIndex().recipes.get(recipeProgressVO.recipeName);
            // A pending recipe shows a finished bar; otherwise the bar restarts with the slot's
            // scaled time and is named after the slot key.
            if (recipeScript.hasPendingRecipe(slot)) {
                progressWidget.finish();
            } else {
                RecipeVO[] slotRecipes = recipeScript.slotRecipes;
                String[] slotKeys = recipeScript.slotKeys;
                float time = slotRecipes[slot].time;
                float i = recipeScript.findBuildingIndex();
                progressWidget.setBaseValue((int) (time / i));
                progressWidget.setName(slotKeys[slot]);
                progressWidget.start();
            }

            selectedGroup.setVisible(true);
            showRecipe(recipeVO);
            // Prices are refreshed last; updatePrices changes them only when slot is the selected
            // one.
            onRecipeUpdated(slot);
        }
    }

}
