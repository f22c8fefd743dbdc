/*
 * Steps the guild type backward through owner.types and shows the translated "$CD_" key for that
 * type. It mirrors the next-option listener.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class PreviousOptionListener extends ClickListener {
    final GuildCreateScreen owner;

    PreviousOptionListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");

        owner.typeIndex--;
        // The index wraps to the last type. With three types, index 0 becomes -1 and then 2.
        if (owner.typeIndex < 0) {
            owner.typeIndex = owner.types.length - 1;
        }

        owner.typeLabel.setText(EventBus.translate("$CD_" + owner.types[owner.typeIndex]));
    }
}
