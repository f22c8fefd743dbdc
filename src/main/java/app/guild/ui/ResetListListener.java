package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ResetListListener extends f_2 {

    final GuildPanel screen;

    ResetListListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // The list dialog load starts before the rows and the guild screen's memberList are
        // cleared.
        screen.getGame().loadWithListener(screen.listDialog, screen.listCallback);
        screen.rowContainer.clear();
        EventBus.getGame().dialogs.guildScreen.memberList.clear();
    }
}
