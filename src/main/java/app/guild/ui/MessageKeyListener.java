/*
 * After each key typed in the chat field, it asks the field's onscreen keyboard to show so the
 * keyboard stays open while typing.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class MessageKeyListener implements TextField.TextFieldListener {

    final GuildChatWidget widget;

    MessageKeyListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void keyTyped(TextField field, char value) {
        field.getOnscreenKeyboard().show(true);
    }
}
