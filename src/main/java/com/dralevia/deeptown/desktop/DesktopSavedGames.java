package com.dralevia.deeptown.desktop;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The desktop's answers to the game's sign-in and saved-games events, through the sign-in and
 * saved-games stand-ins (nobody is signed in unless a test signs someone in). The answers reach
 * the game on its next frame, as the Android side's do: SIGN_IN_STATE_CHANGED after a sign-in or
 * out, SAVED_GAMES_SAVE_DONE or SAVED_GAMES_ERROR after a save, SAVED_GAMES_DATA_LOADED,
 * SAVED_GAMES_NO_DATA or SAVED_GAMES_LOAD_ERROR after a load.
 */
public class DesktopSavedGames implements EventListener {
    /** The one saved game. */
    static final String SNAPSHOT_NAME = "save";

    private final GoogleSignInClient signInClient = GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

    public DesktopSavedGames() {
        EventBus.addListener(this);
    }

    static GoogleSignInAccount getAccount() {
        return GoogleSignIn.getLastSignedInAccount(null);
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SIGN_IN", "SIGN_IN_THEN_INVITE", "SIGN_OUT", "SAVED_GAMES_SAVE", "SAVED_GAMES_LOAD"};
    }

    @Override
    public void onEvent(String event, Object data) {
        if (event.equals("SIGN_IN") || event.equals("SIGN_IN_THEN_INVITE")) {
            signInClient.silentSignIn().addOnCompleteListener(task -> answer("SIGN_IN_STATE_CHANGED", null));
        }
        if (event.equals("SIGN_OUT")) {
            signInClient.signOut().addOnCompleteListener(task -> answer("SIGN_IN_STATE_CHANGED", null));
        }
        if (event.equals("SAVED_GAMES_SAVE")) {
            save();
        }
        if (event.equals("SAVED_GAMES_LOAD")) {
            load();
        }
    }

    /**
     * Writes the game's encrypted save, as it stands in the "Demolisher" preferences, to the saved
     * game; while nobody is signed in nothing is written and nothing answered, as on Android.
     */
    private void save() {
        if (getAccount() == null) {
            return;
        }
        String save = Gdx.app.getPreferences("Demolisher").getString("Demolisher Preferences", "");
        SnapshotsClient client = Games.getSnapshotsClient(null, getAccount());
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = client.open(SNAPSHOT_NAME, true);
        if (save.isEmpty() || !open.isSuccessful()) {
            if (open.isSuccessful()) {
                client.discardAndClose(open.getResult().getData());
            }
            answer("SAVED_GAMES_ERROR", null);
            return;
        }
        Snapshot snapshot = open.getResult().getData();
        snapshot.getSnapshotContents().writeBytes(save.getBytes(StandardCharsets.UTF_8));
        boolean saved = client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE).isSuccessful();
        answer(saved ? "SAVED_GAMES_SAVE_DONE" : "SAVED_GAMES_ERROR", null);
    }

    private void load() {
        SnapshotsClient client = Games.getSnapshotsClient(null, getAccount());
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = client.open(SNAPSHOT_NAME, true);
        if (!open.isSuccessful()) {
            answer("SAVED_GAMES_LOAD_ERROR", null);
            return;
        }
        Snapshot snapshot = open.getResult().getData();
        byte[] bytes;
        try {
            bytes = snapshot.getSnapshotContents().readFully();
        } catch (IOException e) {
            answer("SAVED_GAMES_LOAD_ERROR", null);
            return;
        } finally {
            client.discardAndClose(snapshot);
        }
        if (bytes.length == 0) {
            answer("SAVED_GAMES_NO_DATA", null);
        } else {
            answer("SAVED_GAMES_DATA_LOADED", new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void answer(String event, Object data) {
        Gdx.app.postRunnable(() -> EventBus.dispatch(event, data));
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
