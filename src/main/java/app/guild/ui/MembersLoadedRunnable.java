/*
 * Builds one row per pending join request in the panel's rowContainer on the render thread, then
 * refreshes the guild screen's member list.
 */
package app.guild.ui;

import com.badlogic.gdx.utils.Array;

import app.core.EventBus;
import app.guild.api.GuildJoinRequestInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

class MembersLoadedRunnable implements Runnable {

    final JoinRequestsCallback owner;

    final Object members;

    MembersLoadedRunnable(JoinRequestsCallback owner, Object members) {
        this.owner = owner;
        this.members = members;
    }

    @Override
    public void run() {

        // The payload must be an Array of GuildJoinRequestInfo; its size field bounds the loop.
        Array<GuildJoinRequestInfo> memberList =
                (Array<GuildJoinRequestInfo>) this.members;


        // An empty array adds no rows, but the list refresh below still runs.
        for (int i = 0; i < memberList.size; i++) {

            GuildJoinRequestInfo item =
                    memberList.get(i);

            Cell
                    cellContainer = owner.screen.rowContainer.add(owner.screen.createRequestRow(item));

            // Each row gets 10 units of top padding. row() ends the table row, so the requests
            // stack one per line.
            cellContainer.padTop(10);
            cellContainer.row();
        }


        EventBus.getGame().dialogs.guildScreen.memberList.refresh();
    }
}
