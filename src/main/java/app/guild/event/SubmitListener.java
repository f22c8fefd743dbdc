/*
 * Sends the guild creation request. The body is built from the name, description, current type,
 * the pending badge background's name and the location label text. The request is then sent with
 * the create callback, and the guild events are cleared.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class SubmitListener extends ClickListener {
    final GuildCreateScreen owner;

    SubmitListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        // This reads initialBg's name, so a badge must have been picked before submit.
        owner.createRequest.buildBody(owner.nameField.getText(), owner.descriptionField.getText(), owner.types[owner.typeIndex], owner.initialBg.getName(), owner.locationLabel.getText().toString());
        EventBus.getGame().sendRequest(owner.createRequest, owner.createCallback);
        EventBus.getGame().guildEvents.clear();
    }
}
