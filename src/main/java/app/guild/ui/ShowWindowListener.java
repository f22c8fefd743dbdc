package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ShowWindowListener extends f_2 {

    final GuildPanel screen;

    ShowWindowListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        // Shows the guild screen's infoPanel through the global screen manager, not through this
        // panel.
        EventBus.getGame().dialogs.screenManager.show(EventBus.getGame().dialogs.guildScreen.infoPanel);
    }
}
