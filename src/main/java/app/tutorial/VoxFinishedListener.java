package app.tutorial;

// VoxFinishedListener — 播放结束时播放列表中的下一首
class VoxFinishedListener implements d.b.b.b.a_2.a_3 {
    final AudioManager audioManager;

    VoxFinishedListener(AudioManager controller) {
        this.audioManager = controller;
    }

    /**
     * Chains playback: each finished track starts the next playlist track.
     */
    @Override
    public void a(d.b.b.b.a_2 track) {
        this.audioManager.playNextPlaylistTrack();
    }
}
