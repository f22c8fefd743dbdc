package app.guild.ui;

import d.b.b.g.a.b.F;

/**
 * Uses neither the char argument nor the stored widget.
 */
class MessageKeyListener implements F.f_2 {

    final GuildChatWidget widget;

    MessageKeyListener(GuildChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void a(F field, char value) {
        field.q().a(true);
    }
}
