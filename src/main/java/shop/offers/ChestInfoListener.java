/*
 * Click handler that fills the shared info dialog with translated chest text, title and button
 * label, then makes the dialog's OK button open the drop-odds page.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

// Shows the chests info dialog.
class ChestInfoListener extends ClickListener {
    final ShopOffersPanel owner;

    ChestInfoListener(ShopOffersPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        EventBus.getGame().dialogs.infoDialog.showDialogWithCount(EventBus.translate("$CD_CHESTS_INFO_DIALOG_DESCRIPTION"), EventBus.translate("$CD_CHESTS_INFO_DIALOG_TITLE"), EventBus.translate("$CD_CHESTS_INFO_DIALOG_BTN"));

        // The OK listener is set after the dialog is shown and gets this handler as its owner, so
        // pressing OK leads on to the drop probability page.
        EventBus.getGame().dialogs.infoDialog.setOkListener(new ChestDropInfoListener(this));
    }
}
