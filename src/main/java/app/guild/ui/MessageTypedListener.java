/*
 * On every key typed, it pushes the search field's whole text into the guild screen's search
 * filter, so the filter follows each edit.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class MessageTypedListener implements TextField.TextFieldListener {

    final SearchFilterDialog panel;

    MessageTypedListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(TextField field, char key) {
        EventBus.getGame().dialogs.guildScreen.getSearchFilter().setSearchFilter(field.getText());
    }
}
