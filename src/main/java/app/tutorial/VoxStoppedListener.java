/*
 * libGDX Music completion callback that clears the AudioManager's currentVox and then fires
 * VOX_PLAYBACK_STOPPED, so listeners of that event find no current vox set.
 */
package app.tutorial;

import app.core.EventBus;

// VoxStoppedListener — 语音播放结束时清空当前语音并发送事件
class VoxStoppedListener implements com.badlogic.gdx.audio.Music.OnCompletionListener {
    final AudioManager audioManager;

    VoxStoppedListener(AudioManager controller) {
        this.audioManager = controller;
    }

    @Override
    public void onCompletion(com.badlogic.gdx.audio.Music track) {
        this.audioManager.currentVox = null;
        EventBus.fire("VOX_PLAYBACK_STOPPED");
    }
}
