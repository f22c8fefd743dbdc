/*
 * A click listener bound to a guild panel that only runs the base ClickListener handling. A click
 * on its actor therefore has no further effect.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EmptyClickListener extends ClickListener {

    final GuildPanel screen;

    EmptyClickListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }
}
