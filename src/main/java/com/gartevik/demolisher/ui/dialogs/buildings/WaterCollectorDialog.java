/*
 * Shows a water collector's filling speed, its stored amount against capacity, and a claim action.
 * createBody loads the layout and runs initView, which binds the labels and adds a masked
 * nine-patch progress bar on top of the container image. refreshView updates the script state,
 * writes the speed, then calls onMoveClicked to show the stored amount, the capacity and a red
 * warning colour. Claim collects through the script only when the player's timers report ready.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.logic.building.scripts.WaterCollectorBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;

import app.ui.drop.MaskedPatchActor;
import app.core.EventBus;
import app.util.ColorPresets;
import app.util.ViewportHelper;

public class WaterCollectorDialog extends BuildingDialog2<WaterCollectorBuildingScript> {
    private CompositeActor body;
    private com.badlogic.gdx.scenes.scene2d.ui.Label fillingSpeedLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label capacityLabel;
    private MaskedNinePatch progressDrawable;
    private MaskedPatchActor progressBar;
    private com.badlogic.gdx.scenes.scene2d.ui.Image progressBarContainer;
    private com.badlogic.gdx.scenes.scene2d.ui.Label timerLabel;
    private CompositeActor resourceItem;
    private WaterCollectorBuildingScript waterCollector;


    public WaterCollectorDialog(WaterCollectorBuildingScript script) {
        super(script);
    }

    private void initView() {
        waterCollector = (WaterCollectorBuildingScript) script;
        fillingSpeedLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) body.getItem("fillingSpeed");
        capacityLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) body.getItem("capacity");

        // The fill is its own actor: it is added to body with the container's width, at the
        // container's position and one scaled unit higher.
        progressDrawable = new MaskedNinePatch((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) EventBus.getGame().atlas.getTextureRegion("ui-quests-progressbar-fill"), 1.0f);
        progressBar = new MaskedPatchActor(progressDrawable);

        progressBarContainer = (com.badlogic.gdx.scenes.scene2d.ui.Image) body.getItem("progressBarContainer");
        progressBar.setWidth(progressBarContainer.getWidth());

        body.addActor(progressBar);
        progressBar.setPosition(progressBarContainer.getX(), progressBarContainer.getY() + ViewportHelper.scaleHeight(1));

        timerLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) body.getItem("timerLbl");
        timerLabel.setText("");
        // The timer label is raised above the bar so the fill does not cover it.
        timerLabel.setZIndex(progressBar.getZIndex() + 1);

        resourceItem = (CompositeActor) body.getItem("resourceItem");
    }

    public void onBoostClicked() {
        ((WaterCollectorBuildingScript) script).notifyDone();
    }

    /**
     * Shows getIndex() against findBuildingIndex(); at 80 percent or more the label turns red,
     * e.g. 40/50 gives 80 and red, 39/50 gives 78 and white. A value of 0 hides the resource item.
     * With a size of 0, the float division yields int max, which shows red, for a positive value,
     * and 0 for a value of zero.
     */
    public void onMoveClicked() {
        int value = waterCollector.getIndex();

        if(value == 0) {
            resourceItem.setVisible(false);
        } else {
            resourceItem.setVisible(true);
            ((com.badlogic.gdx.scenes.scene2d.ui.Label) resourceItem.getItem("costLbl")).setText("" + value);
        }

        int size = waterCollector.findBuildingIndex();
        capacityLabel.setText(value + "/" + size);

        int percent = (int) (value * 100f / size);

        if(percent >= 80) {
            capacityLabel.getStyle().fontColor = ColorPresets.red;
        } else {
            capacityLabel.getStyle().fontColor = com.badlogic.gdx.graphics.Color.WHITE;
        }
    }

    @Override
    public void onAction(String msg) {
        if(msg.equals("Claim")) {
            // When the timers are not ready, a message is shown and nothing is claimed.
            if(EventBus.getGame().player.getTimers().isReady()) {
                onBoostClicked();
                refreshView();
            } else {
                EventBus.getGame().dialogs.messageDialog.show(EventBus.translate("$CD_OFFLINE_CALC_IN_PROGRESS"), EventBus.translate(":$CD_ATTENTION"));
            }
        } else {
            super.onAction(msg);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        waterCollector.updateState();

        int size = waterCollector.findBuildingIndex();

        float pickingSpeed = waterCollector.getRenderIndex();

        // The label shows getRenderIndex() times 60, rounded; e.g. 0.5 gives 30.
        int rpm = Math.round(pickingSpeed * 60f);
        String strSpeed = Integer.toString(rpm) + " " + EventBus.translate("$CD_RPM");

        // With a boost active the base speed is shown instead: the speed divided by the multiplier
        // times 60, followed by the multiplier. E.g. 1.0 with x2.0 gives "30(x2.0)", and the RPM
        // unit is left out.
        if(script.isBoostActive()) {
            int originalSpeed = Math.round(pickingSpeed / getScript().getBlueprint().boost.getMultiplier() * 60f);
            strSpeed = Integer.toString(originalSpeed) + "(" + "x" + Float.toString(getScript().getBlueprint().boost.getMultiplier()) + ")";
        }
        fillingSpeedLabel.setText(strSpeed + " ");
        // onMoveClicked overwrites this capacity text right afterwards.
        capacityLabel.setText(Integer.toString(size) + " R");

        onMoveClicked();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        body = EventBus.getGame().assets.createActor("waterCollectorBuildingBody");
        initView();
        return body;
    }

    /**
     * Scales the container width by the ratio; e.g. 0.25 with a 200-wide container gives a 50-wide
     * fill.
     */
    public void setProgress(float ratio) {
        progressBar.setPatchWidth(progressBarContainer.getWidth() * ratio);
    }
}
