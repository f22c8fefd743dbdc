/*
 * Callback for the leave-asteroid confirmation: confirming starts mining on the play screen, and
 * cancelling does nothing.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.dialog.ConfirmDialog;

class ConfirmLeaveListener implements ConfirmDialog.ConfirmCallback {
    final AsteroidLeaveListener owner;

    ConfirmLeaveListener(AsteroidLeaveListener asteroidLeaveListener) {
        this.owner = asteroidLeaveListener;
    }

    @Override
    public void onConfirm() {
        EventBus.getGame().getPlayScreen().startMining();
    }

    @Override
    public void onCancel() {
    }
}
