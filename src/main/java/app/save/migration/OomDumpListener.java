/*
 * Passes the start and completion of a data dump to the game's dump manager; SaveManager attaches
 * it to the heap dump it submits after out-of-memory trouble while saving.
 */
package app.save.migration;

import app.core.EventBus;
import com.gartevik.demolisher.utils.debug.DataDumpRequest;

class OomDumpListener implements DataDumpRequest.Listener {
    final SaveManager saveManager;

    OomDumpListener(SaveManager saveManager) {
        this.saveManager = saveManager;
    }

    @Override
    public void started() {
        EventBus.getGame().services.dumpManager.onDumpStarted();
    }

    @Override
    public void completed() {
        EventBus.getGame().services.dumpManager.onDumpCompleted();
    }
}
