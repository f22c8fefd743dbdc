// Stand-in for Google Play Games (com.google.android.gms.games.Games), which no registry here
// serves as a usable jar. Hands out the stand-in clients for the given account; while nobody is
// signed in (a null account) their tasks fail.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    public static EventsClient getEventsClient(Context context, GoogleSignInAccount account) {
        return new EventsClient(account);
    }

    public static VideosClient getVideosClient(Context context, GoogleSignInAccount account) {
        return new VideosClient(account);
    }

    public static PlayerStatsClient getPlayerStatsClient(Context context, GoogleSignInAccount account) {
        return new PlayerStatsClient(account);
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        return new SnapshotsClient(account);
    }
}
