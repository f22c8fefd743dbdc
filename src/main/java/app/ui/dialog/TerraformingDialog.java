/*
 * Building dialog for a terraforming building. It binds one price row per resource slot to the
 * body's item actors, lets the player pick a slot, and drives a progress bar while work runs.
 * While progress or timer updates arrive the rows take no touches, and a boost enables them again.
 * The Start button starts terraforming with the selected slot. The FinishNow button gets a
 * crystal-cost finish script that requires confirmation.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.drop.FinishCrystalScript;
import app.ui.scripts.PriceItemView;
import app.ui.scripts.ProgressBarScript4;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.utils.Align;

public class TerraformingDialog extends BuildingDialog2<TerraformingBuildingScript> {

    private CompositeActor window;
    TerraformingBuildingScript buildingScript;
    public ProgressBarScript4 progressScript;

    /**
     * Rows are kept in slot order, so row i belongs to actor item_i and to slot i.
     */
    private Array<PriceItemView> itemRows = new Array<PriceItemView>();

    /**
     * Starts at 0, so the progress bar is set up with the first slot's value.
     */
    private int selectedIndex;

    public TerraformingDialog(TerraformingBuildingScript script) {
        super(script);
        buildingScript = script;
        // window is set only in createBody, so building the rows here relies on super(script)
        // having already created the body.
        buildItemRows();
        CompositeActor progressWrap = (CompositeActor) window.getItem("progressBar");
        progressScript = new ProgressBarScript4(buildingScript.getActionTimerKey(), 10, buildingScript.updateRealResources().get(selectedIndex).value);
        progressWrap.addScript(progressScript);
    }

    private void disableItems() {
        for (int i = 0; i < itemRows.size; i++) {
            itemRows.get(i).getActor().setTouchable(Touchable.disabled);
        }
    }

    private void enableItems() {
        for (int i = 0; i < itemRows.size; i++) {
            itemRows.get(i).getActor().setTouchable(Touchable.enabled);
        }
    }

    private void buildItemRows() {
        int i = 0;
        for (TerraformingBuildingScript.Slot slot : buildingScript.updateRealResources()) {
            PriceItemView row = new PriceItemView(window.getItem("item_" + i, CompositeActor.class));
            row.setPrice(slot.price);
            row.setTime(slot.time);
            row.setValue(slot.value);

            itemRows.add(row);
            // Each row's listener keeps its own index as i moves on.
            row.getActor().addListener(new IndexClickListener(this, i));

            i++;
        }

    }

    public void onBoostClicked() {
        progressScript.deactivate();
        enableItems();
    }

    /**
     * Lays the action buttons out again after the work state changed: the last one is
     * "FinishNow" while working and "Start" otherwise (see getSlotKeys).
     */
    public void refreshLayout() {
        layoutButtons();
    }

    public void onMoveClicked() {
        int i = 0;
        // Refreshes the existing rows in slot order; the slot list must not hold more entries than
        // the rows built in the constructor.
        for (TerraformingBuildingScript.Slot slot : buildingScript.updateRealResources()) {
            PriceItemView row = itemRows.get(i);
            row.setPrice(slot.price);
            row.setTime(slot.time);
            row.setValue(slot.value);
            i++;
        }
    }

    @Override
    protected CompositeActor createBody() {
        window = EventBus.getGame().dialogManager.createActor("terraformingBuildingDialog");
        return window;
    }

    @Override
    protected void rebuildButtons() {
        super.rebuildButtons();

        // Null when the current buttons have no FinishNow.
        CompositeActor btn = buttonMap.get("FinishNow");

        if (btn != null) {
            FinishCrystalScript script = new FinishCrystalScript();
            script.setConfirmRequired(true);
            script.setItemKey(buildingScript.getActionTimerKey());
            btn.addScript(script);
            // The cost is read from the script after it is attached to the button, and is then
            // passed to the click callback.
            int finishCost = script.getCost();

            script.setCallback(new ItemClickCallback(this, finishCost));

            Label label = (Label) btn.getItem("textLbl");

            // Wraps the label, centred, within a width of 112 scaled units.
            label.setWidth(ViewportHelper.scaleWidth(112));
            label.setAlignment(Align.center);
            label.setWrap(true);

        }

    }

    public void selectItem(int index) {
        selectedIndex = index;
        // Hides every row, then shows only the chosen one; index must be a valid row.
        for (int i = 0; i < itemRows.size; i++) {
            itemRows.get(i).hide();
        }

        itemRows.get(index).show();
    }

    public void updateProgress(int maxValue, String statusTxt, int currentValue) {
        progressScript.setMaxValue(maxValue);
        progressScript.setLabel(statusTxt);
        progressScript.setCurrentValue(currentValue);
        // The rows stay locked while work is in progress, until onBoostClicked enables them.
        disableItems();
    }

    public void updateTimer(int totalTime, int endTimeSeconds) {
        // Unlike updateProgress, this also activates the progress script.
        progressScript.activate();
        progressScript.setMaxValue(totalTime);
        progressScript.setCurrentValue(endTimeSeconds);

        disableItems();
    }

    @Override
    public void onFire(String eventName) {
        if (eventName.equals("Start")) {
            // The work starts with the slot last picked through selectItem, or slot 0 if none was
            // picked.
            buildingScript.startTerraforming(selectedIndex);
        } else if (eventName.equals("FinishNow")) {
            buildingScript.loadRemainingTime();
        }
        // The base handling runs after this dialog's own response to either button.
        super.onFire(eventName);
    }
}
