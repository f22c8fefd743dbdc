/*
 * Empties the chat prompt on the first touch of the message field. It is added as a capture
 * listener, so it sees the touch before the field's own listeners. Setting sendEnabled makes later
 * touches keep the typed text.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class MessageFocusListener extends ActorGestureListener {

    final GuildChatWidget widget;

    MessageFocusListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y,
                               int pointer, int button) {
        super.touchDown(event, x, y, pointer, button);

        if (!widget.sendEnabled) {
            widget.messageField.setText("");
            widget.sendEnabled = true;
        }
    }
}
