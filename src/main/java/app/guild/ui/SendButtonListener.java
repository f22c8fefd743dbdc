package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class SendButtonListener extends f_2 {

    final GuildChatWidget widget;

    SendButtonListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // The send button only plays the click sound and hides this widget.
        widget.hide();
    }
}
