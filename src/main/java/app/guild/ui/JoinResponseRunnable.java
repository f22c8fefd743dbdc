/*
 * Applies a members-data response to the guild panel on the render thread. The response is an
 * Object array: element 0 is the member list, element 1 the guild details, and element 2 a flag
 * for a pending join request to this guild.
 */
package app.guild.ui;

import java.util.ArrayList;

import app.model.social.GuildDetails;
import app.util.ActorTint;
import app.util.DebugLog;

class JoinResponseRunnable implements Runnable {

    final MembersDataCallback owner;

    final Object response;

    JoinResponseRunnable(MembersDataCallback owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        Object[] response = (Object[]) this.response;

        // A null flag counts as false. When the flag is true the join button is tinted red and
        // made untouchable. Otherwise both are undone, so a reused panel does not keep the
        // previous state.
        if(response[2] != null && (boolean) response[2]) {
            DebugLog.log("join request to this guild");

            ActorTint.tintRed(owner.screen.joinButton);

            owner.screen.joinButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        } else {
            owner.screen.joinButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            ActorTint.resetTint(owner.screen.joinButton);
        }

        // Members and guild are stored on the panel before the refresh calls below run.
        owner.screen.members = (ArrayList) response[0];
        owner.screen.guild = (GuildDetails) response[1];

        owner.screen.refreshMembers();

        owner.screen.presenter.hide();

        owner.screen.refreshButtons();
    }
}
