/*
 * Shows an asteroid mine's pending resources as a row of icon-and-amount items, a fill bar with a
 * counter for mining progress, a status line and an area-cleared marker. initDeployView binds the
 * body's parts, builds the bar and sets the working status. onBoostClicked then rebuilds the row,
 * the marker and the Claim button from the script, and the Claim action claims through the script
 * before rebuilding. act redraws the bar and counter every frame unless the HUD is busy.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.save.counter.IntCounter;
import app.ui.drop.MaskedPatchActor;
import app.util.SortedMaps;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.logic.building.scripts.AsteroidMiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsteroidMiningDialog extends BuildingDialog2<AsteroidMiningBuildingScript> {

    private CompositeActor miningBody;
    private CompositeActor areaClearedItem;
    /**
     * Item actors currently placed in resContainer, kept so each rebuild can remove exactly the
     * ones it added.
     */
    private com.badlogic.gdx.utils.Array<CompositeActor> resourceItems;
    /**
     * The dialog's script under its concrete type, set in initDeployView from the inherited script
     * field.
     */
    private AsteroidMiningBuildingScript script4;
    private CompositeActor resContainer;
    private MaskedNinePatch progressPatch;
    /**
     * Fill drawn over progressBarContainer; act shows progress through its patch width, not its
     * actor width.
     */
    private MaskedPatchActor progressBar;
    private com.badlogic.gdx.scenes.scene2d.ui.Image progressBarContainer;
    private com.badlogic.gdx.scenes.scene2d.ui.Label timerLbl;
    private com.badlogic.gdx.scenes.scene2d.ui.Label statusLbl;

    public AsteroidMiningDialog(AsteroidMiningBuildingScript script) {
        super(script);
    }

    /**
     * Removes each item from its parent before emptying the list, so stale items neither stay
     * drawn nor pile up across rebuilds.
     */
    private void clearResourceItems() {
        for (CompositeActor item : resourceItems) {
            item.remove();
        }
        resourceItems.clear();
    }

    public void onBoostClicked() {
        // The area-cleared marker shows only when the current segment has mined something and the
        // number of distinct pending materials has reached the remaining capacity; with no segment
        // drop it stays hidden whatever is pending.
        int segmentDropSize = script4.getSegmentMinedResources().size();
        if(segmentDropSize == 0) {
            areaClearedItem.setVisible(false);
        } else {
            if(script4.getPendingResources().size() >= script4.getRemainingCapacity()) {
                areaClearedItem.setVisible(true);
            } else {
                areaClearedItem.setVisible(false);
            }
        }

        clearResourceItems();

        int itemCounter = 0;

        int pendingResSize = script4.getPendingResources().size();

        // Items are laid out in the order this sorted copy yields its entries.
        LinkedHashMap<String, IntCounter> sortedPending = SortedMaps.sortByValue(script4.getPendingResources(), false);

        // The sorted copy must hold as many entries as the script's map; a mismatch throws an
        // Error instead of showing a partial row.
        if(pendingResSize != sortedPending.size()) {
            throw new Error("Wrong map sorting in "+AsteroidMiningDialog.class.getName());
        }

        for (Map.Entry<String, IntCounter> pendingEntry : sortedPending.entrySet()) {
            String material = pendingEntry.getKey();
            int pendingAmount = pendingEntry.getValue().getValue();
            CompositeActor item = EventBus.getGame().uiFactory.createActor("resourceItem");
            com.badlogic.gdx.scenes.scene2d.ui.Image itemImg = (com.badlogic.gdx.scenes.scene2d.ui.Image) item.getItem("img");
            com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable drawable = UiTextureCache.getRegion(material);
            itemImg.setDrawable(drawable);
            itemImg.setWidth(drawable.getSprite().getWidth());
            itemImg.setHeight(drawable.getSprite().getHeight());
            com.badlogic.gdx.scenes.scene2d.ui.Label amountLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) item.getItem("costLbl");
            amountLbl.setText(Integer.toString(pendingAmount));
            // Items sit side by side, one item width apart, after a 10-unit scaled left margin:
            // with 80-wide items and a scale of 1, the third item (counter 2) lands at x = 170.
            item.setX(itemCounter*item.getWidth()+ ViewportHelper.scaleWidth(10));
            // Centered vertically in the container, then lowered by 15 scaled units.
            item.setY(resContainer.getHeight()/2f-item.getHeight()/2f-ViewportHelper.scaleHeight(15));
            resContainer.addActor(item);
            resourceItems.add(item);
            itemCounter++;
        }

        // Claim is usable only while something is pending.
        if(script4.getPendingResources().size() == 0) {
            disableButton("Claim");
        } else {
            enableButton("Claim");
        }

        script4.getCapacity();
        script4.updateMiningState();
    }

    public void onMoveClicked() {
        statusLbl.setText(EventBus.translate("$O2D_LBL_FINISHED").toUpperCase());
    }

    public void onUpgradeClicked() {
        statusLbl.setText(EventBus.translate("$CD_LBL_WORKING").toUpperCase());
    }

    /** Same as onBoostClicked: rebuilds the pending resource list and the claim button. */
    public void refresh() {
        onBoostClicked();
    }

    /** Same as onMoveClicked: the status shows the storage as finished (full). */
    public void showFull() {
        onMoveClicked();
    }

    /** Same as onUpgradeClicked: the status shows the building working. */
    public void showMining() {
        onUpgradeClicked();
    }

    /**
     * Claim plays its sound, moves the mined materials out through the script, then rebuilds the
     * row so claimed entries disappear; every other action goes to the base dialog.
     */
    @Override
    public void onAction(String actionName) {
        if (actionName.equals("Claim")) {
            EventBus.getGame().sounds.play("mining_claim");
            script4.claimMinedMaterials();
            onBoostClicked();
        } else {
            super.onAction(actionName);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // While the HUD is busy, the bar and counter keep their last values.
        if(EventBus.getGame().getScreen().getHud().isBusy()) {
            return;
        }

        // The fill width is the ratio of getMinHeight to getCapacity times the container's width,
        // so a ratio of 0.25 fills a quarter of it.
        float progress = script4.getMinHeight()/script4.getCapacity();
        progressBar.setPatchWidth(progress*progressBarContainer.getWidth());

        // The counter shows getMinHeight truncated to an int over the capacity, for example
        // 37/120.
        timerLbl.setText((int)script4.getMinHeight()+"/"+script4.getCapacity());
    }

    @Override
    public void initDeployView() {
        // Base setup runs first, since the lookups below read items through getContentActor().
        super.initDeployView();

        script4 = (AsteroidMiningBuildingScript) script;

        resContainer = (CompositeActor) getContentActor().getItem("resContainer");

        areaClearedItem = (CompositeActor) getContentActor().getItem("areaClearedItem");

        // The bar is a masked nine-patch built from the quest progress-bar fill region; it starts
        // as wide as its container and sits 1 scaled unit above the container's bottom.
        progressPatch = new MaskedNinePatch((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) EventBus.getGame().textures.getTextureRegion("ui-quests-progressbar-fill"), 1);
        progressBar = new MaskedPatchActor(progressPatch);
        progressBarContainer =  (com.badlogic.gdx.scenes.scene2d.ui.Image) getContentActor().getItem("progressBarContainer");
        progressBar.setWidth(progressBarContainer.getWidth());
        getContentActor().addActor(progressBar);
        progressBar.setPosition(progressBarContainer.getX(), progressBarContainer.getY()+ ViewportHelper.scaleHeight(1));

        timerLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) getContentActor().getItem("timerLbl");
        timerLbl.setText("");
        // Z-order runs bar, then timer label, then area-cleared marker, so the counter is drawn
        // over the fill and the marker over both.
        timerLbl.setZIndex(progressBar.getZIndex()+1);
        areaClearedItem.setZIndex(timerLbl.getZIndex()+1);
        // Hidden until onBoostClicked decides from the script's state.
        areaClearedItem.setVisible(false);

        statusLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) getContentActor().getItem("statusLbl");

        // Created here, so clearResourceItems and onBoostClicked can only run after this method.
        resourceItems = new com.badlogic.gdx.utils.Array<CompositeActor>();

        // Starts the status line at the working text.
        onUpgradeClicked();
    }

    @Override
    protected CompositeActor createBody() {
        // Keeps the created body in miningBody as well as returning it.
        miningBody = EventBus.getGame().uiFactory.createActor("asteroidMiningBody");
        return miningBody;
    }
}
