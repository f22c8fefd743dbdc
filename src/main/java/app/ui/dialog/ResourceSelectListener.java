/*
 * Passes a warehouse cell selection on to the dialog's selectItem. The click sound plays for every
 * item except dust.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.scripts.MaterialCellScript;

class ResourceSelectListener implements MaterialCellScript.ItemSelectListener {
    final WarehouseDialog dialog;

    ResourceSelectListener(WarehouseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String itemId) {
        if (!itemId.equals("dust")) {
            EventBus.getGame().soundManager.playSound("button_click");
        }

        this.dialog.selectItem(itemId);
    }
}
