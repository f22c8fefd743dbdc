/*
 * Opens the guild dialog for a clicked leaderboard row. The id comes from the leaderboard list at
 * the row's index, so that index must still be valid when the click happens. The member count
 * comes from the summary captured with the row.
 */
package app.guild.event;

import app.core.EventBus;
import app.model.social.GuildSummary;

class ItemClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GuildLeaderboard owner;
    final int index;
    final GuildSummary itemInfo;

    ItemClickListener(GuildLeaderboard v, int i, GuildSummary o) {
        owner = v;
        index = i;
        itemInfo = o;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundPlayer.play("button_click");
        EventBus.getGame().uiManager.guildController.openDialog(owner.guilds.get(index).getId(), owner.screen.guildData, itemInfo.getMembersCount());
    }
}
