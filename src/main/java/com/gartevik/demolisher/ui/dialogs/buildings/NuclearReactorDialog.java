/*
 * Dialog for a nuclear reactor with four selectable resource slots and a production progress bar.
 * Clicking a slot selects it, and the Start action calls startProduction with the selected index
 * before the base handler runs. startSlot and onItemCompleted start the bar and lock the slots and
 * the Start button, and onBoostClicked finishes the bar and unlocks them.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.logic.building.scripts.NuclearReactorBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import app.core.EventBus;
import app.ui.scripts.ProgressBarScript2;
import app.ui.scripts.ResourceSlot;

public class NuclearReactorDialog extends BuildingDialog2<NuclearReactorBuildingScript> {

    private CompositeActor reactorActor;

    private Array<ResourceSlot> itemSlots;
    /**
     * Slot passed to startProduction; it stays 0 if no slot has been clicked.
     */
    private int selectedIndex = 0;

    public ProgressBarScript2 progressBarScript;
    private NuclearReactorBuildingScript reactorScript;

    public NuclearReactorDialog(NuclearReactorBuildingScript script) {
        super(script);

        reactorScript = script;

        // reactorActor is assigned only in createBody, so it must already be set when the
        // constructor reaches this line.
        CompositeActor progressBarWrapper = (CompositeActor) reactorActor.getItem("progressBar");
        progressBarScript = new ProgressBarScript2(EventBus.getGame(), getScript(), reactorScript.updateRealResources());
        progressBarWrapper.addScript(progressBarScript);

        ResourceSlot slot0 = new ResourceSlot(reactorActor.getItem("item_0", CompositeActor.class));
        ResourceSlot slot1 = new ResourceSlot(reactorActor.getItem("item_1", CompositeActor.class));
        ResourceSlot slot2 = new ResourceSlot(reactorActor.getItem("item_2", CompositeActor.class));
        ResourceSlot slot3 = new ResourceSlot(reactorActor.getItem("item_3", CompositeActor.class));

        this.itemSlots = new Array<ResourceSlot>();
        this.itemSlots.add(slot0);
        this.itemSlots.add(slot1);
        this.itemSlots.add(slot2);
        this.itemSlots.add(slot3);

        bindItemListeners();
        updateItems();
    }

    private void disableItems() {
        for (int i = 0; i < this.itemSlots.size; i++) {
            this.itemSlots.get(i).getActor().setTouchable(Touchable.disabled);
        }
    }

    private void enableItems() {
        for (int i = 0; i < this.itemSlots.size; i++) {
            this.itemSlots.get(i).getActor().setTouchable(Touchable.enabled);
        }
    }

    private void bindItemListeners() {
        // The count of 4 matches the four slots added in the constructor; each listener keeps its
        // own slot index.
        for (int i = 0; i < 4; i++) {
            this.itemSlots.get(i).getActor().addListener(new ReactorItemClickListener(this, i));
        }
    }

    public void onBoostClicked() {
        progressBarScript.finish();
        enableItems();
        enableButton("Start");
    }

    /**
     * Each slot gets its count from obtainRenderData, a fixed value of 20, and its time from
     * produceTimes at the same index, so produceTimes needs at least four entries.
     */
    public void updateItems() {
        for (int i = 0; i < 4; i++) {
            int renderData = reactorScript.obtainRenderData(i);
            this.itemSlots.get(i).setCount(renderData);
            this.itemSlots.get(i).setValue(20);
            this.itemSlots.get(i).setTime(reactorScript.produceTimes.get(i));
        }
    }

    /** Same as updateItems: the reactor refreshes its slot rows after a level change. */
    public void onMoveClicked() {
        updateItems();
    }

    private void onInit() {

    }

    /**
     * Sets the base value before setting the target and starting, then locks the slots and Start
     * until onBoostClicked unlocks them.
     */
    public void onItemCompleted(int amount, String boostResourceIcon) {
        this.progressBarScript.setBaseValue(amount);
        this.progressBarScript.setTargetAndStart(boostResourceIcon);
        disableItems();
        disableButton("Start");
    }

    /**
     * Clears the active marker on every slot, then shows it on the chosen one; index must be 0 to
     * 3.
     */
    public void selectItem(int index) {
        this.selectedIndex = index;

        for (int i = 0; i < itemSlots.size; i++) {
            this.itemSlots.get(i).hideActive();
        }

        this.itemSlots.get(index).showActive();
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void activate() {
        super.activate();
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        reactorActor = EventBus.getGame().dialogFactory.create("nuclearReactorBuildingDialog");
        onInit();
        return reactorActor;
    }

    /**
     * Starts the bar and then sets its base value, locking the slots and Start as onItemCompleted
     * does.
     */
    public void startSlot(int baseValue) {
        this.progressBarScript.start();
        this.progressBarScript.setBaseValue(baseValue);
        disableItems();
        disableButton("Start");
    }

    @Override
    public void onAction(String button) {
        // Start first asks the reactor script to produce the selected slot; every button, Start
        // included, then reaches the base handler.
        if (button.equals("Start")) {
            this.reactorScript.startProduction(selectedIndex);
        }
        super.onAction(button);
    }

}
