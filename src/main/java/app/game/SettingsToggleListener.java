package app.game;

import app.core.EventBus;

class SettingsToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    SettingsToggleListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        // Music is only ever enabled here; it is never disabled. The sound plays afterwards.
        this.owner.context.progress.setMusicOn(true);
        EventBus.getGame().audio.play("button_click");
    }
}
