package app.guild.ui;

import d.b.b.g.a.c.f_2;

/**
 * A click handler whose clicked only calls the superclass.
 */
class EmptyClickListener extends f_2 {

    final GuildPanel screen;

    EmptyClickListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
    }
}
