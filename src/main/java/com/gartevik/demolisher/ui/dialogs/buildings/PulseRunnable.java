/*
 * Runs at the end of each arrow pulse and calls pulseArrow again, which keeps pulsing while
 * unlocked pages remain unread.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

class PulseRunnable implements Runnable {
    final ExpeditionBuildingDialog dialog;

    PulseRunnable(ExpeditionBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.pulseArrow();
    }
}
