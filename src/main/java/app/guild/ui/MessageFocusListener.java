package app.guild.ui;

import d.b.b.g.a.c.c_2;

class MessageFocusListener extends c_2 {

    final GuildChatWidget widget;

    MessageFocusListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void b(d.b.b.g.a.f_2 event, float x, float y,
                               int pointer, int button) {
        super.b(event, x, y, pointer, button);

        // Only the first touch after show2 passes an empty string to the field and sets
        // sendEnabled.
        if (!widget.sendEnabled) {
            widget.messageField.b("");
            widget.sendEnabled = true;
        }
    }
}
