package app.guild.event;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class LocationClickListener extends f_2 {
    final GuildEventPanel ours;

    LocationClickListener(GuildEventPanel guildEventPanel) {
        this.ours = guildEventPanel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // Opens the shared location selector with this panel's displayed count and its event id.
        EventBus.getGame().dialogs.locationSelector.select(ours.displayedCount, ours.eventInfo.id);
    }
}
