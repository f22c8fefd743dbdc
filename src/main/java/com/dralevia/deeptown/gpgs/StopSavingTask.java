/*
 * Runnable that clears the SavedGamesSaver's saving state by calling setSaving(false).
 */
package com.dralevia.deeptown.gpgs;

class StopSavingTask implements Runnable {
    final SavedGamesSaver saver;

    StopSavingTask(SavedGamesSaver saver) {
        this.saver = saver;
    }

    @Override
    public void run() {
        saver.setSaving(false);
    }
}
