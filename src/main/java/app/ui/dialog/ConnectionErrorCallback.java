/*
 * Handles the reply to the Christmas gift dialog's list request. A successful result is cast to an
 * Array of ChristmasGiftItemVO and passed to ChristmasGiftDialog.showGifts, while onStart and
 * onError show a connectivity message. Every one of the three paths hides the dialog's loading
 * view.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;
import app.core.EventBus;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;

class ConnectionErrorCallback implements RequestCallback {
    final ChristmasGiftDialog owner;

    ConnectionErrorCallback(ChristmasGiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object result) {
        // Unlike onError, this path also hides the gift dialog itself before the message appears.
        owner.hide();
        owner.getGame().hud.infoDialog.showDialog(EventBus.translate("$CD_LBL_CONNECTIVITY_ISSUE"), EventBus.translate("$CONNECTIVITY_ERROR"));
        owner.loadingView.setVisible(false);
    }

    @Override
    public void onError(Object result) {
        owner.getGame().hud.infoDialog.showDialog(EventBus.translate("$CD_LBL_CONNECTIVITY_ISSUE"), EventBus.translate("$CONNECTIVITY_ERROR"));
        owner.loadingView.setVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        Array<ChristmasGiftItemVO> itemList = (Array<ChristmasGiftItemVO>) result;
        ChristmasGiftDialog.showGifts(owner, itemList);
        owner.loadingView.setVisible(false);
    }
}
