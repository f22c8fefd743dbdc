/*
 * Runnable that, when run, enables the movieMessageBox element on the script's current view and
 * marks the movie as running, so the script's view must be set by then.
 */
package com.gartevik.demolisher.logic.building.scripts;

class ShowMovieMessageTask implements Runnable {
    final IronExpeditionBuildingScript script;

    ShowMovieMessageTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.view.getElement("movieMessageBox").enabled = true;
        script.movieRunning = true;

    }
}
