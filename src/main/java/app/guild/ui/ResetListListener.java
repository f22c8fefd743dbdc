/*
 * Reloads the pending join requests into a clean list.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetListListener extends ClickListener {

    final GuildPanel screen;

    ResetListListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Clearing after the send still works. JoinRequestsCallback posts its row building to the
        // render thread, so the rows are added only after this handler returns.
        screen.getGame().loadWithListener(screen.joinRequests, screen.joinRequestsCallback);
        screen.rowContainer.clear();
        EventBus.getGame().dialogs.guildScreen.memberList.clear();
    }
}
