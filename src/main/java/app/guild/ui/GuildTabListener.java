/*
 * Maps the tab index chosen in the guild screen's tab bar to the matching GuildScreen view: 0
 * shows the no-guild view and 1 to 3 show the numbered tabs, while any other index changes
 * nothing. Off desktop it then confirms the game's input dialog.
 */
package app.guild.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import app.core.EventBus;
import app.ui.tabs.TabSelectionListener;

class GuildTabListener implements TabSelectionListener {
    final GuildScreen screen;

    GuildTabListener(GuildScreen guildScreen) {
        this.screen = guildScreen;
    }

    @Override
    public void onTabSelected(int i) {
        switch (i) {
            case 0:
                this.screen.showNoGuild();
                break;
            case 1:
                this.screen.showTabOne();
                break;
            case 2:
                this.screen.showTabTwo();
                break;
            case 3:
                this.screen.showTabThree();
                break;
        }
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().inputDialog.confirm();
        }
    }
}
