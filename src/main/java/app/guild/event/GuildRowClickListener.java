/*
 * Opens the guild dialog for a tapped search-result row after the click sound, passing the guild
 * id read from the shared list at this row's index, the guild screen's guild data and the member
 * count of the row's own guild.
 */
package app.guild.event;

import app.core.EventBus;
import app.model.social.GuildSummary;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

class GuildRowClickListener extends ClickListener {
    final LeaderboardUpdater owner;
    final ArrayList guilds;
    final int index;
    final GuildSummary guild;

    GuildRowClickListener(LeaderboardUpdater leaderboardUpdater, ArrayList arrayList, int index, GuildSummary guildSummary) {
        super();
        this.owner = leaderboardUpdater;
        this.guilds = arrayList;
        this.index = index;
        this.guild = guildSummary;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");
        EventBus.getGame().ui.guildDialog.showGuild(((GuildSummary) guilds.get(index)).getId(), this.owner.owner.panel.screen.guildData, guild.getMembersCount());
    }
}
