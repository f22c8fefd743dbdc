/*
 * Runnable that marks the GpgsManager as signed in by calling setSignedIn(true).
 */
package com.dralevia.deeptown.gpgs;

class SetSignedInFallbackTask implements Runnable {
    final GpgsManager manager;

    SetSignedInFallbackTask(GpgsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setSignedIn(true);
    }
}
