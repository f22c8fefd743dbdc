/*
 * Limits typing in the search field: the length is checked before the new character is added, so
 * at 50 characters one more is accepted and at 51 every character is refused.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class SearchLengthFilter implements TextField.TextFieldFilter {
    final GuildSearchPanel panel;

    SearchLengthFilter(GuildSearchPanel guildSearchPanel) {
        this.panel = guildSearchPanel;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        if (panel.searchField.getText().length() <= 50) {
            return true;
        }
        return false;
    }
}
