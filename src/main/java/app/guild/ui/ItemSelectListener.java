package app.guild.ui;

import app.core.EventBus;
import app.guild.api.GuildJoinRequestInfo;
import d.b.b.g.a.c.f_2;

class ItemSelectListener extends f_2 {

    final GuildPanel screen;
    final GuildJoinRequestInfo member;

    ItemSelectListener(GuildPanel screen, GuildJoinRequestInfo member) {
        this.screen = screen;
        this.member = member;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // isLoading is set true here and false in GuildItemClickListener; GuildDataCallback passes
        // it to showGuild.
        screen.isLoading = true;
        screen.searchFilter.setSearchFilter(member.getUserId());
        EventBus.getGame().loadWithListener(screen.searchFilter, screen.searchDialog);
    }
}
