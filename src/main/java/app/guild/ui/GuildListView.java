package app.guild.ui;

/**
 * A list the guild screen shows in its selected tab (the members, the join requests). It is
 * built from the screen's guild data: refresh lays the tab out again (first asking the server for
 * the guild once more when the list shows what the server changed, such as a kicked member) and
 * clear empties the tab until its rows come again.
 */
public class GuildListView {

    private final GuildScreen screen;
    private final boolean fromServer;

    public GuildListView(GuildScreen screen, boolean fromServer) {
        this.screen = screen;
        this.fromServer = fromServer;
    }

    public void refresh() {
        if (fromServer) {
            screen.loadMembers();
        } else {
            screen.refreshTabs();
        }
    }

    public void clear() {
        screen.tabContent.clear();
    }
}
