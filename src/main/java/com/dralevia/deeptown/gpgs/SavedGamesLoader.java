/*
 * Loads the single saved game that SavedGamesSaver writes and answers the game on its thread.
 * Construction alone registers it with EventBus. On SAVED_GAMES_LOAD it opens the snapshot under
 * the saver's name, with the activity as the listener's scope. onComplete then reads the bytes,
 * closes the snapshot without committing, and posts one outcome task. A missing account, a failed
 * open or a conflicted open yields the load-error task.
 */
package com.dralevia.deeptown.gpgs;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

/**
 * Reads the Play Games saved game on SAVED_GAMES_LOAD. The game gets SAVED_GAMES_DATA_LOADED with
 * the save string, SAVED_GAMES_NO_DATA when nothing was saved yet, or SAVED_GAMES_LOAD_ERROR.
 */
public class SavedGamesLoader extends GpgsBase implements EventListener, OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {

    public SavedGamesLoader(Activity activity) {
        super(activity);
        EventBus.addListener(this);
    }

    /**
     * Built anew on each call from the account signed in at that moment, so onComplete closes
     * through a client for the current account.
     */
    SnapshotsClient getSnapshotsClient() {
        return Games.getSnapshotsClient(context, getSignedInAccount());
    }

    @Override
    public String[] getEvents() {
        return new String[] {"SAVED_GAMES_LOAD"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (!eventName.equals("SAVED_GAMES_LOAD")) return;
        // With no account there is nothing to open, but the game still hears of a load error.
        if (!hasSignedInAccount()) {
            Gdx.app.postRunnable(new LoadErrorTask(this));
            return;
        }
        // Opened with create, so a saved game that does not exist yet opens empty.
        getSnapshotsClient().open(SavedGamesSaver.SNAPSHOT_NAME, true).addOnCompleteListener(activity, this);
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // A conflict between two saved copies is not resolved here and counts as a load error, as
        // in SavedGamesSaver.
        if (!task.isSuccessful() || task.getResult().isConflict() || task.getResult().getData() == null) {
            Gdx.app.postRunnable(new LoadErrorTask(this));
            return;
        }
        Snapshot snapshot = task.getResult().getData();
        byte[] bytes;
        try {
            bytes = snapshot.getSnapshotContents().readFully();
        } catch (IOException e) {
            Gdx.app.postRunnable(new LoadErrorTask(this));
            return;
        } finally {
            // Runs whether the read succeeded or threw, so the opened snapshot is always released
            // uncommitted; the catch's return passes through here too.
            getSnapshotsClient().discardAndClose(snapshot);
        }
        // A snapshot that the open has just created has no contents, so zero bytes means nothing
        // was saved yet.
        if (bytes.length == 0) {
            Gdx.app.postRunnable(new NoDataTask(this));
        } else {
            Gdx.app.postRunnable(new SendLoadedDataTask(this, new String(bytes, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
