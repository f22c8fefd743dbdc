/*
 * Runnable that calls SavedGamesSaver.writeSnapshot with the stored saver, the stored bytes and
 * true as the third argument.
 */
package com.dralevia.deeptown.gpgs;

class WriteSnapshotTask implements Runnable {
    final SavedGamesSaver saver;
    final byte[] bytes;

    WriteSnapshotTask(SavedGamesSaver saver, byte[] bytes) {
        this.saver = saver;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        SavedGamesSaver.writeSnapshot(saver, bytes, true);
    }
}
