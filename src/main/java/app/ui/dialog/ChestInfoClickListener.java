/*
 * Opens the shared info dialog with the translated chest-info description, title and button label
 * when the chest info icon is clicked. It then sets the dialog's OK listener to a
 * ChestInfoListener bound to this click listener.
 */
package app.ui.dialog;

import app.core.EventBus;

class ChestInfoClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ChestDetailPanel panel;

    ChestInfoClickListener(ChestDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().dialogManager.infoDialog.showDialogWithCount(
                EventBus.translate("$CD_CHESTS_INFO_DIALOG_DESCRIPTION"),
                EventBus.translate("$CD_CHESTS_INFO_DIALOG_TITLE"),
                EventBus.translate("$CD_CHESTS_INFO_DIALOG_BTN"));
        EventBus.getGame().dialogManager.infoDialog.setOkListener(new ChestInfoListener(this));
    }
}
