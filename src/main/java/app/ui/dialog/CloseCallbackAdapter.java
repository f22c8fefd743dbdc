/*
 * Close callback that hides its BeaconDialog when the ConfirmPopup closes.
 */
package app.ui.dialog;

class CloseCallbackAdapter implements ConfirmPopup.CloseCallback {

    final BeaconDialog owner;

    CloseCallbackAdapter(BeaconDialog owner) {
        this.owner = owner;
    }

    @Override
    public void close() {
        owner.hide();
    }
}
