/*
 * Sends a join request for the panel's current guild. After the click sound it resets the
 * presenter and stamps the shared join request with guildId. It then loads the request, and
 * joinRequestCallback handles the reply.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimButtonListener extends ClickListener {

    final GuildPanel screen;

    ClaimButtonListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        screen.presenter.reset();
        screen.joinRequest.setGuildId(screen.guildId);
        screen.getGame().loadWithListener(screen.joinRequest, screen.joinRequestCallback);
    }
}
