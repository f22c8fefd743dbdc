// Stand-in for Google Play Games' SnapshotContents (com.google.android.gms.games.snapshot): the
// bytes of an opened saved game.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    /**
     * Replaces the contents; true when written.
     */
    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }
}
