/*
 * Send button handler for the chat widget. It plays the click sound and hides the widget without
 * reading the typed message.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SendButtonListener extends ClickListener {

    final GuildChatWidget widget;

    SendButtonListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        widget.hide();
    }
}
