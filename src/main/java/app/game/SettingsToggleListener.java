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
        // MENU slides the settings panel in, or out again while it is open. The sound plays afterwards.
        if (this.owner.settingsPanel.animating) this.owner.settingsPanel.hide(); else this.owner.settingsPanel.show();
        EventBus.getGame().audio.play("button_click");
    }
}
