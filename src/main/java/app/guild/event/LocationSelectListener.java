/*
 * Opens the shared selector for locations. Setting the LOCATION mode first makes the confirm and
 * cancel listeners act on the country and region fields, and then fillCountries fills the
 * selector's items.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class LocationSelectListener extends ClickListener {
    final GuildCreateScreen owner;

    LocationSelectListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.selection = GuildCreateScreen.Selection.LOCATION;
        EventBus.getGame().sound.playSound("button_click");
        EventBus.getGame().ui.selector.setTitle("Select location");
        EventBus.getGame().ui.selector.open();
        owner.fillCountries(EventBus.getGame().ui.selector.items);
    }
}
