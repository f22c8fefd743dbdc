/*
 * Handles the answer to the are-you-sure dialog. Confirming passes the stored value, which the
 * click listener fills with the cost, to finishNow; cancelling does nothing.
 */
package app.ui.drop;

import app.ui.dialog.ConfirmDialog;

class ConfirmListener implements ConfirmDialog.ConfirmCallback {
    final FinishClickListener outer;
    final int index;

    ConfirmListener(FinishClickListener finishClickListener, int index) {
        this.outer = finishClickListener;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        outer.owner.finishNow(this.index);
    }

    @Override
    public void onCancel() {

    }
}
