/*
 * Opens the guild view for a row whose user object holds a user id. It loads user info, and
 * GuildDataCallback shows the result.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GuildItemClickListener extends ClickListener {

    final GuildPanel screen;

    final CompositeActor itemActor;

    GuildItemClickListener(GuildPanel screen,
                           CompositeActor itemActor) {

        this.screen = screen;
        this.itemActor = itemActor;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        System.out.println("click");
        // isOwnGuild works as an in-flight flag here. It is set on click and cleared by every
        // GuildDataCallback outcome, so repeated clicks before a reply send no second request.
        if (!screen.isOwnGuild) {
            screen.isOwnGuild = true;

            System.out.println("click");

            screen.isLoading = false;
            // The row's user object must be a String id, or the cast throws.
            screen.userInfoRequest.setUserId((String) itemActor.getUserObject());

            EventBus.getGame().loadWithListener(screen.userInfoRequest, screen.guildDataCallback);
        }
    }
}
