/*
 * Runs on the UI thread and requests the Play Games capture overlay intent. On success,
 * VideoOverlayIntentListener launches that intent from the activity.
 */
package com.dralevia.deeptown.gpgs;

class OpenVideoRecordTask implements Runnable {
    final VideoRecordListener video;

    OpenVideoRecordTask(VideoRecordListener video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.getVideosClient().getCaptureOverlayIntent().addOnSuccessListener(new VideoOverlayIntentListener(this));
    }
}
