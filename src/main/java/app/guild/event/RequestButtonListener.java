/*
 * Handles a tap on the request button: after the click sound it tells the request dialog that the
 * REQUEST type was selected, which leaves the rest of the flow to that dialog.
 */
package app.guild.event;

import app.core.EventBus;
import app.guild.ui.ResourceRequestScript;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RequestButtonListener extends ClickListener {
    final GuildRequestPanel panel;

    RequestButtonListener(GuildRequestPanel guildRequestPanel) {
        this.panel = guildRequestPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        EventBus.getGame().ui.requestDialog.onItemSelected(ResourceRequestScript.RequestType.REQUEST);
    }
}
