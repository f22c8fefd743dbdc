// Stand-in for Google Play Games' saved games client (com.google.android.gms.games). The snapshot
// store is in memory: it holds what is committed to it, by name, for as long as the process runs.
// While nobody is signed in every request fails.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    private static final Map<String, byte[]> store = new HashMap<>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Opens a copy of the stored snapshot; a name not stored yet opens empty when
     * createIfNotFound is set and fails otherwise.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        byte[] stored;
        synchronized (store) {
            stored = store.get(fileName);
        }
        if (stored == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("No snapshot named " + fileName));
        }
        byte[] contents = stored == null ? new byte[0] : stored.clone();
        return Tasks.forResult(new DataOrConflict<>(new Snapshot(new SnapshotMetadata(fileName), contents)));
    }

    /**
     * Stores the snapshot's contents under its name.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        SnapshotMetadata metadata = snapshot.getMetadata();
        byte[] contents;
        try {
            contents = snapshot.getSnapshotContents().readFully();
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        synchronized (store) {
            store.put(metadata.getUniqueName(), contents);
        }
        return Tasks.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /**
     * What open answers. The stand-in store has one copy of each snapshot, so there is never a
     * conflict.
     */
    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }
    }
}
