/*
 * Runnable that marks the GpgsManager as signed in by calling setSignedIn(true).
 */
package com.dralevia.deeptown.gpgs;

class SetSignedInRetryTask implements Runnable {
    final GpgsManager manager;

    SetSignedInRetryTask(GpgsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setSignedIn(true);
    }
}
