/*
 * On click, passes the owning GuildEventPanel's displayedCount and its eventInfo.roomId to the
 * game's guild chest info dialog.
 */
package app.guild.event;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LocationClickListener extends ClickListener {
    final GuildEventPanel ours;

    LocationClickListener(GuildEventPanel guildEventPanel) {
        this.ours = guildEventPanel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().dialogs.guildChestInfoDialog.setChestInfo(ours.displayedCount, ours.eventInfo.roomId);
    }
}
