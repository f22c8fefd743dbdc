/*
 * Sends the Christmas gift dialog's request with its current item ids through the dialog's send
 * listener, and shows the loading view while it runs.
 */
package app.ui.dialog;

import app.core.EventBus;

class ShowPopupRunnable implements Runnable {
    final ChristmasGiftDialog owner;

    ShowPopupRunnable(ChristmasGiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendRequest.setItemIds(owner.itemIds);
        EventBus.getGame().loadWithListener(owner.sendRequest, owner.sendListener);
        owner.loadingView.setVisible(true);
    }
}
