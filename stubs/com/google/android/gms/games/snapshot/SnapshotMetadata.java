// Stand-in for Google Play Games' SnapshotMetadata (com.google.android.gms.games.snapshot): the
// name a saved game is stored under.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String uniqueName;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
