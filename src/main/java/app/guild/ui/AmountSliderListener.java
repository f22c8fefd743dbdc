/*
 * Keeps the warehouse selection in step with the amount slider. Each change writes the value to
 * the selected item's count label and stored count, when an item is selected, and then always to
 * the selected item script's amount.
 */
package app.guild.ui;

import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class AmountSliderListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener {
    final WarehouseDialog dialog;

    AmountSliderListener(WarehouseDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        int val = dialog.amountChanger.getValue();
        // With no selected actor, only the script amount below changes; the itemScripts entry is
        // looked up by selectedType.
        if (dialog.selectedActor != null) {
            Label countLabel = (Label) dialog.selectedActor.getItem("countLbl");
            countLabel.setText(val + "");
            dialog.itemScripts.get(dialog.selectedType).count = val;
        }
        dialog.selectedItemScript.setAmount(val);
        DebugLog.log("val = ", val);
    }
}
