/*
 * Passes the search field's whole text to the filter dialog's applySearch after every typed key,
 * so the dialog sees each change as it happens.
 */
package app.guild.event;

import app.core.EventBus;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class SearchSubmitListener implements TextField.TextFieldListener {
    final GuildSearchPanel panel;

    SearchSubmitListener(GuildSearchPanel guildSearchPanel) {
        this.panel = guildSearchPanel;
    }

    @Override
    public void keyTyped(TextField textField, char c) {
        EventBus.getGame().ui.searchFilter.applySearch(textField.getText());
    }
}
