/*
 * Opens the shared selector for badges. It sets the BADGE mode first, so the confirm and cancel
 * listeners later act on the badge fields, and then layoutBadges fills the selector's items.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class BadgeSelectListener extends ClickListener {
    final GuildCreateScreen owner;

    BadgeSelectListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.selection = GuildCreateScreen.Selection.BADGE;
        EventBus.getGame().sound.playSound("button_click");
        EventBus.getGame().ui.selector.setTitle("Select badge");
        EventBus.getGame().ui.selector.open();

        owner.layoutBadges(EventBus.getGame().ui.selector.items, 5);
    }
}
