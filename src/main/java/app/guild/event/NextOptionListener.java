/*
 * Steps the guild type forward through owner.types and shows its translated name, whose key is
 * "$CD_" followed by the type.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class NextOptionListener extends ClickListener {
    final GuildCreateScreen owner;

    NextOptionListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");

        owner.typeIndex++;
        // The index wraps around. For example, with three types, index 2 becomes 3 and resets to
        // 0.
        if (owner.typeIndex >= owner.types.length) {
            owner.typeIndex = 0;
        }

        owner.typeLabel.setText(EventBus.translate("$CD_" + owner.types[owner.typeIndex]));
    }
}
