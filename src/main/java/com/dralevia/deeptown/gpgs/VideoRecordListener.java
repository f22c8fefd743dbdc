/*
 * Opens the Play Games video capture overlay when the game fires OPEN_VIDEO_RECORD_VIEW. The
 * constructor registers the listener on the EventBus. When the event arrives and an account is
 * signed in, onEvent posts OpenVideoRecordTask to the UI thread. That task uses getVideosClient to
 * request the overlay intent, and VideoOverlayIntentListener starts it.
 */
package com.dralevia.deeptown.gpgs;

import android.app.Activity;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.VideosClient;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class VideoRecordListener extends GpgsBase implements EventListener {
    public VideoRecordListener(Activity activity) {
        super(activity);
        EventBus.addListener(this);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("OPEN_VIDEO_RECORD_VIEW")) {
            // Without a signed-in account the event is ignored, because getVideosClient would be
            // given a null account.
            if (hasSignedInAccount()) {
                activity.runOnUiThread(new OpenVideoRecordTask(this));
            }
        }
    }

    @Override
    public String[] getEvents() {
        return new String[] {"OPEN_VIDEO_RECORD_VIEW"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    public VideosClient getVideosClient() {
        return Games.getVideosClient(context,
                getSignedInAccount());
    }
}
