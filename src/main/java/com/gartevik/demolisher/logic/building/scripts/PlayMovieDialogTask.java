/*
 * Runnable that calls playMovieDialog on the given script when it runs, so the call can be handed
 * off and executed later.
 */
package com.gartevik.demolisher.logic.building.scripts;

class PlayMovieDialogTask implements Runnable {
    final IronExpeditionBuildingScript script;

    PlayMovieDialogTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.playMovieDialog();
    }
}
