/*
 * Passes a chosen bot action from a BotActionItem to the caller's ActionCallback and then hides
 * the owning BotActionsDialog; the callback runs first, while the dialog is still open.
 */
package app.ui.dialog;

import app.ui.scripts.BotActionItem;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

class BotActionItemCallback implements BotActionItem.BotActionSelectListener {

    final BotActionsDialog dialog;
    final BotActionsDialog.ActionCallback callback;

    BotActionItemCallback(BotActionsDialog dialog, BotActionsDialog.ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onSelect(BotActionData action) {
        this.callback.onActionSelected(action);
        this.dialog.hide();
    }
}
