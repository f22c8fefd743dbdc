package com.dralevia.deeptown.gpgs;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

/**
 * Writes the game's save to the Play Games saved game on SAVED_GAMES_SAVE, one save at a time.
 * The outcome comes back as SAVED_GAMES_SAVE_DONE or SAVED_GAMES_ERROR.
 */
public class SavedGamesSaver extends GpgsBase implements EventListener, OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    /**
     * The one saved game, read back by SavedGamesLoader.
     */
    static final String SNAPSHOT_NAME = "DeepTownSave";

    private boolean saving;
    private byte[] pendingBytes;

    public SavedGamesSaver(Activity activity) {
        super(activity);
        EventBus.addListener(this);
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    SnapshotsClient getSnapshotsClient() {
        return Games.getSnapshotsClient(context, getSignedInAccount());
    }

    /**
     * Opens the saved game; onSuccess writes the bytes into it, and a failed open is a save error.
     */
    static void writeSnapshot(SavedGamesSaver saver, byte[] bytes, boolean createIfNotFound) {
        saver.pendingBytes = bytes;
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = saver.getSnapshotsClient().open(SNAPSHOT_NAME, createIfNotFound);
        open.addOnSuccessListener(saver);
        open.addOnFailureListener(new SaveErrorHandler(saver));
    }

    @Override
    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
        // A conflict between two saved copies is not resolved here; the save counts as failed.
        if (result.isConflict() || result.getData() == null) {
            new SaveErrorHandler(this).onFailure(new IllegalStateException("Saved game conflict"));
            return;
        }
        Snapshot snapshot = result.getData();
        snapshot.getSnapshotContents().writeBytes(pendingBytes);
        getSnapshotsClient().commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE).addOnCompleteListener(new SaveResultHandler(this));
    }

    @Override
    public String[] getEvents() {
        return new String[] {"SAVED_GAMES_SAVE"};
    }

    /**
     * Runs on the game thread, so the save string is read where the game writes it: the
     * encrypted save in the "Demolisher" preferences. Nothing is written while nobody is signed
     * in, while a save is under way, or before the game has saved anything.
     */
    @Override
    public void onEvent(String eventName, Object data) {
        if (!eventName.equals("SAVED_GAMES_SAVE")) return;
        if (saving || !hasSignedInAccount()) return;
        String save = Gdx.app.getPreferences("Demolisher").getString("Demolisher Preferences", "");
        if (save.isEmpty()) return;
        saving = true;
        activity.runOnUiThread(new WriteSnapshotTask(this, save.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
