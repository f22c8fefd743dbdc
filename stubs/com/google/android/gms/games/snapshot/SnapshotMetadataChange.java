// Stand-in for Google Play Games' SnapshotMetadataChange (com.google.android.gms.games.snapshot):
// only the empty change, which commits the contents and leaves the metadata as it is.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

    private SnapshotMetadataChange() {
    }
}
