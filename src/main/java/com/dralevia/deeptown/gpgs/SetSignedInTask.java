/*
 * Runnable that marks the GpgsManager signed in by calling setSignedIn(true).
 */
package com.dralevia.deeptown.gpgs;

class SetSignedInTask implements Runnable {
    final GpgsManager manager;

    SetSignedInTask(GpgsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setSignedIn(true);
    }
}
