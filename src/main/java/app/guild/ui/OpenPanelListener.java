package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class OpenPanelListener extends f_2 {

    final GuildPanel screen;

    OpenPanelListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // Same order as ClaimButtonListener without the reward setup: sound, presenter reset, then
        // dialog load.
        screen.presenter.reset();
        screen.getGame().loadWithListener(screen.panelDialog, screen.panelCallback);
    }
}
