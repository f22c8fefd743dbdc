/*
 * Request callback for accepting a GiftPopup's gift. On success it marks the item claimed,
 * rebuilds the popup's content as a chest from the returned string, fires CHRISTMAS_GIFT_ACCEPT,
 * then generates and grants the chest's rewards. Errors are posted to the render thread as a
 * ServerErrorRunnable, and onStart shows the connectivity-issue info dialog.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import d.d.a.i.chest.ChestRewardFactory;

class GiftAcceptListener implements RequestCallback {
    final GiftPopup owner;
    /** The same popup, under the name the follow-up callbacks use; set with owner. */
    final GiftPopup dialog;

    GiftAcceptListener(GiftPopup giftPopup) {
        this.owner = giftPopup;
        this.dialog = giftPopup;
    }

    @Override
    public void onStart(Object data) {
        owner.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_LBL_CONNECTIVITY_ISSUE"), EventBus.translate("$CONNECTIVITY_ERROR"));
    }

    @Override
    public void onError(Object data) {
        // postRunnable runs the error handling on the render thread at the next frame.
        com.badlogic.gdx.Gdx.app.postRunnable(new ServerErrorRunnable(this, data));
    }

    @Override
    public void onSuccess(Object data) {
        // The success payload is cast to String; any other type throws ClassCastException.
        String el = (String) data;
        owner.getGame().player.markClaimed(owner.itemId);
        this.owner.contentGroup.clearChildren();
        this.owner.prepareChest(el);
        this.owner.createChestAnimation();
        this.owner.hideMantra();
        EventBus.fire("CHRISTMAS_GIFT_ACCEPT");
        this.owner.rewards = ChestRewardFactory.generateRewards(this.owner.chestVO);
        this.owner.grantRewards();
    }
}
