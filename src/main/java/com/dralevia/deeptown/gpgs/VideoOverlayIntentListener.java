/*
 * Launches the capture overlay intent from the video listener's activity with request code 9011,
 * so the result comes back to onActivityResult under that code.
 */
package com.dralevia.deeptown.gpgs;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class VideoOverlayIntentListener implements OnSuccessListener<Intent> {
    final OpenVideoRecordTask task;

    VideoOverlayIntentListener(OpenVideoRecordTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Intent intent) {
        task.video.activity.startActivityForResult(intent, 9011);
    }
}
