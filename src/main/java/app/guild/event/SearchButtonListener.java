/*
 * Plays the click sound and starts a filtered search through the panel, which builds the path from
 * the filter dialog, sends it and shows the loading indicator.
 */
package app.guild.event;

import app.core.EventBus;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SearchButtonListener extends ClickListener {
    final GuildSearchPanel panel;

    SearchButtonListener(GuildSearchPanel guildSearchPanel) {
        super();
        this.panel = guildSearchPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");
        panel.sendRequest();
    }
}
