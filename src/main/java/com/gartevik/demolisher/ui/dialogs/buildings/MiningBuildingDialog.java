/*
 * Dialog for a mining building built on BuildingDialog2. initDeployView lays a masked progress bar
 * over the body's bar container, and getHeader adds an electricity indicator beside the level
 * label. Each frame, unless the HUD is paused, act redraws the mining progress and the time left.
 * refreshView writes the mining speed (with the boost multiplier when active) and then calls
 * onUpgradeClicked, which rebuilds one icon-and-amount row per mined resource and turns the
 * capacity text red from 80% full. The Claim action claims the materials and refreshes; any other
 * action goes to the base class.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import app.core.EventBus;
import app.save.counter.IntCounter;
import app.ui.scripts.LearnButtonScript;
import app.util.ColorPresets;
import app.util.ImageActorUtils;
import app.util.SortedMaps;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import app.ui.drop.MaskedPatchActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashMap;
import java.util.Map;

public class MiningBuildingDialog<T extends MiningBuildingScript> extends BuildingDialog2<T> {

    private CompositeActor resContainer;
    private Array<CompositeActor> resourceItems;
    private Label capacityLabel;
    private Label miningSpeedLabel;

    private Image progressBarContainer;

    /**
     * The script cast to MiningBuildingScript in initDeployView; act, refreshView and the click
     * handlers depend on it being set.
     */
    private MiningBuildingScript script2;
    private MaskedPatchActor progressBar;

    private Label timerLabel;
    private MaskedNinePatch progressFill;
    private CompositeActor electricityIndicator;
    private Label electricityText;
    private Label levelLabel2;

    public MiningBuildingDialog(MiningBuildingScript script) {
        super(script);
    }

    /**
     * Removes the rows from the stage and empties the list, so a rebuild does not stack new rows
     * on the old ones.
     */
    private void clearResourceItems() {
        for (CompositeActor item : resourceItems) {
            item.remove();
        }
        resourceItems.clear();
    }

    public void onBoostClicked() {
        script2.claimMaterials();
    }

    /**
     * Hides the indicator and right-aligns the level label to where the indicator's right edge
     * was; showElectricityIndicator moves it back to the left of the indicator.
     */
    public void onMoveClicked() {
        electricityIndicator.setVisible(false);
        levelLabel2.setX(electricityIndicator.getX() + electricityIndicator.getWidth() - levelLabel2.getWidth());
    }

    /**
     * Totals the mined amounts into overallSpend and redraws the resource rows; with an empty
     * progress map it only clears the rows and the total stays 0.
     */
    public void onUpgradeClicked() {
        int size = this.script2.getProgressMap().size();
        int overallSpend = 0;

        if (size == 0) {
            clearResourceItems();
        } else {
            clearResourceItems();

            int size2 = this.script2.getProgressMap().size();

            // The row order left to right follows the entry order of this LinkedHashMap.
            LinkedHashMap<String, IntCounter> sortedMap = SortedMaps.sortByValue(this.script2.getProgressMap(), false);

            // A sort that loses or merges keys raises an Error rather than drawing a partial list.
            if (size2 != sortedMap.size()) throw new Error("Wrong map sorting in " + MiningBuildingDialog.class.getName());

            int index = 0;

            for (Map.Entry<String, IntCounter> mapItem : sortedMap.entrySet()) {
                String currentResource = mapItem.getKey();
                IntCounter currentAmount = mapItem.getValue();
                overallSpend += currentAmount.getValue();
                CompositeActor item = EventBus.getGame().dialogFactory.create("resourceItem");
                Image resImg = (Image) item.getItem("img");
                TextureRegion resourceLibIcon = UiTextureCache.getTexture(currentResource);

                ImageActorUtils.applyRegion(resImg, resourceLibIcon);
                Label cost = (Label) item.getItem("costLbl");
                cost.setText(Integer.toString(currentAmount.getValue()));
                // Rows sit side by side from a scaled left margin of 10, e.g. with 60-wide rows
                // the third one (index 2) starts 120 past that margin.
                item.setX(ViewportHelper.scaleWidth(10) + index * item.getWidth());
                item.setY(resContainer.getHeight() / 2 - item.getHeight() / 2 - ViewportHelper.scaleHeight(15f));
                this.resContainer.addActor(item);
                resourceItems.add(item);
                index++;
            }
        }

        int capacity = this.script2.getCapacity();

        this.capacityLabel.setText(overallSpend + "/" + capacity);

        // Percentage of capacity in use, e.g. 45 of 50 gives 90, which is red. With capacity 0, a
        // zero total gives NaN, which casts to 0 (white), and any positive total gives infinity,
        // which casts to Integer.MAX_VALUE (red).
        int fullness = (int)(overallSpend * 100.0f / capacity);

        if (fullness >= 80) {
            // red
            Color red = new Color(0.9607843f, 0.14901961f, 0.03529412f, 1f);
            // The colour is written into the label's style object, so any label sharing that style
            // instance changes too.
            this.capacityLabel.getStyle().fontColor = red;
        } else {
            this.capacityLabel.getStyle().fontColor = Color.WHITE;
        }
    }

    /** Same as getButton(key): the action button for that slot key (the tutorial points at "Claim"). */
    public CompositeActor getTextPopupActor(String key) {
        return getButton(key);
    }

    public void highlightElectricity() {
        electricityText.setColor(ColorPresets.red);
    }

    public void resetElectricityColor() {
        electricityText.setColor(Color.WHITE);
    }

    public void showElectricityIndicator() {
        electricityIndicator.setVisible(true);
        levelLabel2.setX(electricityIndicator.getX() - levelLabel2.getWidth() - ViewportHelper.scaleWidth(10f));
    }

    /**
     * The value is truncated to a whole number, e.g. 12.9 shows "12".
     */
    public void setTimerText(float remainingTime) {
        electricityText.setText("" + (int)remainingTime);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // While the HUD is paused, the bar and timer text stay as last drawn.
        if (EventBus.getGame().getPlayScreen().getHud().isPaused()) return;

        if (script2.hasSpaceForMaterials()) {
            // The bar width is (minHeight + maxHeight) times the container width, and the time
            // left is (1 - maxHeight) / rate, truncated; e.g. maxHeight 0.4 and rate 0.05 gives 12
            // s.
            this.progressBar.setPatchWidth((script2.getMinHeight() + script2.getMaxHeight()) * progressBarContainer.getWidth());
            float rate = script2.getMiningRate();
            int remainingTime = (int) ((1 - script2.getMaxHeight()) / rate);
            timerLabel.setText(TimeFormat.formatShortHms(remainingTime));
        } else {
            // When there is no space left, the bar is drawn full and the timer text keeps its last
            // value.
            this.progressBar.setPatchWidth(progressBarContainer.getWidth());
        }
    }

    @Override
    public void initDeployView() {
        super.initDeployView();

        script2 = (MiningBuildingScript) script;

        resContainer = (CompositeActor) this.getBody().getItem("resContainer");
        miningSpeedLabel = (Label) getBody().getItem("miningSpeed");
        capacityLabel = (Label) getBody().getItem("capacity");

        progressFill = new MaskedNinePatch((TextureAtlas.AtlasRegion) EventBus.getGame().assets.getTextureRegion("ui-quests-progressbar-fill"), 1);
        progressBar = new MaskedPatchActor(progressFill);

        progressBarContainer = (Image) getBody().getItem("progressBarContainer");
        progressBar.setWidth(progressBarContainer.getWidth());
        getBody().addActor(progressBar);
        // The bar sits one scaled unit above the container's position.
        progressBar.setPosition(progressBarContainer.getX(), progressBarContainer.getY() + ViewportHelper.scaleHeight(1));

        this.timerLabel = (Label) getBody().getItem("timerLbl");
        this.timerLabel.setText("");
        // Keeps the timer text drawn above the progress bar.
        this.timerLabel.setZIndex(progressBar.getZIndex() + 1);

        resourceItems = new Array<CompositeActor>();
    }

    @Override
    public void refreshView() {
        super.refreshView();

        int level = script2.getLevel();
        int capacity = script2.getCapacity();
        // Speed comes from the rps value in the blueprint's upgrade config for the current level.
        int rps = getScript().getBlueprint().upgrades.get(level).config.getInt("rps");

        String speedStr = Integer.toString(rps);
        String capacityStr = Integer.toString(capacity);

        if (script.isBoostActive()) {
            speedStr += "(x" + Float.toString(getScript().getBlueprint().boost.getMultiplier()) + ")";
        }

        miningSpeedLabel.setText(speedStr + " " + EventBus.translate("$CD_RPM").toUpperCase());
        // This capacity text is replaced by onUpgradeClicked's "used/capacity" on the next line.
        capacityLabel.setText(capacityStr + " R");
        onUpgradeClicked();
    }

    @Override
    public void activate() {
        super.activate();
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        return EventBus.getGame().dialogFactory.create("miningBuildingBody");
    }

    /**
     * Each call creates a new electricity indicator, adds it to the header and reassigns the
     * indicator, its text label and the level label fields.
     */
    @Override
    protected CompositeActor getHeader() {
        CompositeActor header = super.getHeader();
        electricityIndicator = EventBus.getGame().dialogFactory.create("electricityUsingIndicator");
        electricityIndicator.addScript(new LearnButtonScript());
        header.addActor(electricityIndicator);
        electricityIndicator.addListener(new ElectricityClickListener(this));
        electricityText = (Label) electricityIndicator.getItem("text");
        // Right-aligns the indicator to the header, overhanging it by a scaled 10.
        electricityIndicator.setX(header.getWidth() - electricityIndicator.getWidth() + ViewportHelper.scaleWidth(10));

        levelLabel2 = header.getItem("lvl", Label.class);

        // update level position
        levelLabel2.setX(electricityIndicator.getX() - levelLabel2.getWidth() - ViewportHelper.scaleWidth(10f));

        return header;
    }

    /**
     * Claim plays its sound, claims the stored materials and refreshes the view; other buttons are
     * left to BuildingDialog2.
     */
    @Override
    public void onAction(String button) {
        if (button.equals("Claim")) {
            EventBus.getGame().sounds.play("mining_claim");
            onBoostClicked();
            this.refreshView();
        } else {
            super.onAction(button);
        }
    }

}
