/*
 * Plays the click sound, then opens the guild dialog for the header's guild, passing the guild's
 * id, its data and its member count.
 */
package app.guild.event;

import app.core.EventBus;

class GuildInfoClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GuildInfoHeader owner;

    GuildInfoClickListener(GuildInfoHeader v) {
        owner = v;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundPlayer.play("button_click");
        EventBus.getGame().uiManager.guildController.openDialog(owner.owner.guildData.getId(), owner.owner.guildData, owner.owner.guildData.getMembersCount());
    }
}
