/*
 * libGDX Music completion callback that asks the AudioManager to start its next playlist track
 * each time the current track finishes.
 */
package app.tutorial;

// VoxFinishedListener — 播放结束时播放列表中的下一首
class VoxFinishedListener implements com.badlogic.gdx.audio.Music.OnCompletionListener {
    final AudioManager audioManager;

    VoxFinishedListener(AudioManager controller) {
        this.audioManager = controller;
    }

    @Override
    public void onCompletion(com.badlogic.gdx.audio.Music track) {
        this.audioManager.playNextPlaylistTrack();
    }
}
