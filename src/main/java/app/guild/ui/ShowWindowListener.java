/*
 * On click, passes the panel's current guild to the location badge dialog's selectItem, so the
 * badge selection opens for that guild.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowWindowListener extends ClickListener {

    final GuildPanel screen;

    ShowWindowListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().dialogs.locationBadgeDialog.selectItem(this.screen.guild);
    }
}
