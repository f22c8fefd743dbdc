/*
 * Asks for confirmation before saving, using the shared confirm dialog with translated text. The
 * save itself happens only in SaveConfirmCallback.onConfirm, so the click alone changes nothing.
 */
package app.ui.dialog;

import app.core.EventBus;

class SaveGameClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final SavedGamesDialog owner;

    SaveGameClickListener(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        owner.getGame().dialogManager.confirmDialog.showWithCallback(EventBus.translate("$CD_LBL_ARE_YOU_SURE_SAVE_DATA"), EventBus.translate("$O2D_LBL_CONFIRMATION"), new SaveConfirmCallback(this));
    }
}
