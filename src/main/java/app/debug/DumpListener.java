/*
 * Passes a data dump request's start and completion on to the game's data dump dialog, which
 * CheatInput opens with this listener.
 */
package app.debug;

import com.gartevik.demolisher.utils.debug.DataDumpRequest;

import app.core.EventBus;

class DumpListener implements DataDumpRequest.Listener {
    final CheatInput owner;

    DumpListener(CheatInput owner) {
        this.owner = owner;
    }

    @Override
    public void started() {
        EventBus.getGame().ui.dataDumpDialog.onDumpStarted();
    }

    @Override
    public void completed() {
        EventBus.getGame().ui.dataDumpDialog.markCompleted();
    }
}
