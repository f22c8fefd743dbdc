/*
 * Opens the search filter dialog when the header's show button is tapped; unlike the other buttons
 * it plays no click sound and skips the base click handling.
 */
package app.guild.event;

import app.core.EventBus;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SearchToggleListener extends ClickListener {
    final GuildSearchPanel panel;

    SearchToggleListener(GuildSearchPanel guildSearchPanel) {
        super();
        this.panel = guildSearchPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().ui.searchFilter.open();
    }
}
