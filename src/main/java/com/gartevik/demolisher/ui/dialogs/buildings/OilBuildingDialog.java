/*
 * Shows an oil building: its hourly filling speed, the pending oil against the maximum volume, a
 * claim item with the pending count, a no-oil marker, a progress bar and, in the header, an
 * electricity indicator that opens the speedup dialog. createBody binds the body's views and
 * getHeader builds the indicator, so the label methods need both to have run. refreshView pulls
 * the script's updated state into the labels and runs on activate. Claim notifies the script and
 * refreshes, and onOilCollected restarts the bar with a cycle time shortened by the boost
 * multiplier.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript2;
import app.util.ColorPresets;
import app.util.ViewportHelper;
import com.gartevik.demolisher.logic.building.scripts.OilBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class OilBuildingDialog extends BuildingDialog2<OilBuildingScript> {

    private CompositeActor oilBody;
    private CompositeActor noOilItem;
    private com.badlogic.gdx.scenes.scene2d.ui.Label fillingSpeedLbl;
    private com.badlogic.gdx.scenes.scene2d.ui.Label capacityLbl;
    private CompositeActor oilProgressBar;
    private ProgressBarScript2 oilProgressScript;
    private com.badlogic.gdx.scenes.scene2d.ui.Label oilTextLbl;
    private CompositeActor resourceItem;
    private OilBuildingScript oilScript;
    private com.badlogic.gdx.scenes.scene2d.ui.Label electricityLbl;

    public OilBuildingDialog(OilBuildingScript script) {
        super(script);
    }

    /**
     * Reads items from oilBody, so it runs only after createBody has created it; the bar's script
     * is keyed on the script's miningKey, and its text starts empty.
     */
    private void bindViews() {
        oilScript = (OilBuildingScript) script;
        fillingSpeedLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) oilBody.getItem("fillingSpeed");
        capacityLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) oilBody.getItem("capacity");

        oilProgressBar = (CompositeActor) oilBody.getItem("oilProgressBar");
        oilProgressScript = new ProgressBarScript2(EventBus.getGame(), script, oilScript.miningKey);
        oilProgressBar.addScript(oilProgressScript);
        oilTextLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) oilProgressBar.getItem("text");
        oilTextLbl.setText("");

        resourceItem = (CompositeActor) oilBody.getItem("resourceItem");
        noOilItem = (CompositeActor) oilBody.getItem("noOilItem");
    }

    /**
     * Tells the oil script it is done; the Claim action calls this before refreshing.
     */
    public void onBoostClicked() {
        oilScript.notifyDone();
    }

    /**
     * Hands out the bar's script without changing anything.
     */
    public ProgressBarScript2 onMoveClicked() {
        return oilProgressScript;
    }

    /**
     * Pending oil of 0 hides the claim item; otherwise the item shows the count. The capacity
     * label turns red from 80 percent up, truncated: 41 of 50 is 82 and red, 39 of 50 is 78 and
     * white. With a maximum of 0, the float division gives infinity, which casts to the int
     * maximum and turns red, or NaN when nothing is pending, which casts to 0 and stays white.
     */
    public void onUpgradeClicked() {
        int pendingOil = oilScript.getIndex();
        if(pendingOil == 0) {
            resourceItem.setVisible(false);
        } else {
            resourceItem.setVisible(true);
            ((com.badlogic.gdx.scenes.scene2d.ui.Label)resourceItem.getItem("costLbl")).setText(pendingOil+"");
        }

        int max = oilScript.getMaxVolume();
        capacityLbl.setText(pendingOil+"/"+max);

        int percent = (int) (pendingOil*100f/max);
        if(percent >= 80) {
            capacityLbl.getStyle().fontColor = ColorPresets.red;
        } else {
            capacityLbl.getStyle().fontColor = com.badlogic.gdx.graphics.Color.WHITE;
        }
    }

    /**
     * Tints the electricity label through its actor color; both color methods need getHeader to
     * have bound the label.
     */
    public void highlightLabel() {
        electricityLbl.setColor(ColorPresets.red);
    }

    public void resetLabelColor() {
        electricityLbl.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    public void hideNoOilItem() {
        noOilItem.setVisible(false);
    }

    public void showNoOilItem() {
        noOilItem.setVisible(true);
    }

    /**
     * The bar's base value is the cycle time divided by the current boost multiplier, truncated: a
     * cycle of 100 at x1.5 gives 66. The bar then restarts on the mining key.
     */
    public void onOilCollected(OilBuildingScript.OilUpgradeData upgradeData) {
        float currentMultiplier = oilScript.boostMultiplier;
        int baseValue = (int) (upgradeData.getCycleTime()/currentMultiplier);
        oilProgressScript.setBaseValue(baseValue);
        oilProgressScript.setTargetAndStart(oilScript.miningKey);
    }


    @Override
    public void refreshView() {
        // The script's state updates before any value is read, so the labels show current numbers.
        super.refreshView();

        oilScript.updateState();
        int resourceCapacity = oilScript.getMaxVolume();
        float outputRate = oilScript.getOutputRate();
        // The rate is scaled by 3600 and rounded, then followed by the translated unit: 0.05
        // becomes 180. While a boost is active, the rate is first divided by the blueprint's
        // multiplier and the multiplier is appended instead, so 0.1 at x2 shows 180(x2.0).
        String outputRateString = Integer.toString(Math.round(outputRate*60*60))+" "+EventBus.translate("$CD_RPH");
        boolean isBoosted = script.isBoostActive();
        if (isBoosted) {
            outputRateString = Integer.toString(Math.round((outputRate/getScript().getBlueprint().boost.getMultiplier())*60*60))+"(x"+Float.toString(getScript().getBlueprint().boost.getMultiplier())+")";
        }
        fillingSpeedLbl.setText(outputRateString+" ");
        capacityLbl.setText(Integer.toString(resourceCapacity)+" R");
        // The pending item and the capacity label's text and color are set last, from the pending
        // count.
        onUpgradeClicked();
    }

    @Override
    public void activate() {
        // Refreshes on each activate call, so the labels are current when the dialog is used.
        super.activate();
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        // The body must exist before bindViews looks up its items.
        oilBody = EventBus.getGame().uiFactory.createActor("oilBuildingBody");
        bindViews();
        return oilBody;
    }

    @Override
    protected CompositeActor getHeader() {
        CompositeActor header = super.getHeader();

        // The indicator gets the learn-button script and a click listener that opens the speedup
        // dialog; its text label is kept for the electricity methods.
        CompositeActor usingElectricityIndicator = EventBus.getGame().uiFactory.createActor("electricityUsingIndicator");
        usingElectricityIndicator.addScript(new LearnButtonScript());
        header.addActor(usingElectricityIndicator);

        usingElectricityIndicator.addListener(new OilElectricityClickListener(this));

        electricityLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) usingElectricityIndicator.getItem("text");

        // Right-aligned to the header with 10 scaled units past its edge; the level label then
        // moves to end 10 scaled units left of the indicator.
        usingElectricityIndicator.setX(header.getWidth()-usingElectricityIndicator.getWidth()+ ViewportHelper.scaleWidth(10));

        com.badlogic.gdx.scenes.scene2d.ui.Label lvlLbl = header.getItem("lvl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        lvlLbl.setX(usingElectricityIndicator.getX()-lvlLbl.getWidth()- ViewportHelper.scaleWidth(10));

        return header;
    }

    /**
     * The cost is truncated, so 12.7 shows as 12.
     */
    public void setElectricityText(float electricityCost) {
        electricityLbl.setText(""+(int)electricityCost);
    }

    @Override
    public void onAction(String actionName) {
        // Claim notifies the script, then refreshes; every other action goes to the base dialog.
        if (actionName.equals("Claim")) {
            onBoostClicked();
            refreshView();
        } else super.onAction(actionName);
    }
}
