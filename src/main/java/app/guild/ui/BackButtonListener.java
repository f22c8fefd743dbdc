/*
 * Plays the click sound and hides the guild screen when the header's back button is clicked. On
 * platforms other than desktop, it also hides the game's text input.
 */
package app.guild.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

/**
 * Listens to clicks on the back button in the header.
 */
class BackButtonListener extends ClickListener {

    final GuildScreen owner;

    BackButtonListener(GuildScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        // The screen's hide starts the five-second timer that closes the guild chat socket.
        this.owner.hide();

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().textInput.hide();
        }
    }
}
