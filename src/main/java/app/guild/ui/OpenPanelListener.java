/*
 * Leave-guild button handler. It plays the click sound, resets the presenter and sends the panel's
 * leave request, and LeaveGuildCallback handles the outcome.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenPanelListener extends ClickListener {

    final GuildPanel screen;

    OpenPanelListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        screen.presenter.reset();
        screen.getGame().loadWithListener(screen.leaveRequest, screen.leaveGuildCallback);
    }
}
