/*
 * Handles the offline-double dialog's buy button. When the player holds enough crystals, it asks
 * for confirmation with a DoubleEarningsCallback built on this listener; otherwise it shows the
 * offline dialogs with the flag true.
 */
package app.ui.dialog;

import app.core.EventBus;

class ConfirmDoubleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final OfflineDoubleDialog dialog;

    ConfirmDoubleListener(OfflineDoubleDialog offlineDoubleDialog) {
        this.dialog = offlineDoubleDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // doubleAmount is the crystal price that showResources set before opening the dialog.
        if (this.dialog.getGame().player.hasCrystals(this.dialog.doubleAmount)) {
            this.dialog.getGame().dialogs.confirmDialog.show(EventBus.translate("$CD_LBL_ARE_YOU_SURE_DOUBLE"), EventBus.translate("$O2D_LBL_CONFIRMATION"), new DoubleEarningsCallback(this));
        } else {
            EventBus.getGame().dialogs.offlineDialogs.show(this.dialog, true);
        }
    }
}
