/*
 * Confirm callback that hides its BeaconDialog when the popup is confirmed.
 */
package app.ui.dialog;

class CloseCallback implements ConfirmPopup.ConfirmCallback {

    final BeaconDialog owner;

    CloseCallback(BeaconDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.hide();
    }
}
