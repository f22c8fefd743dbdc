/*
 * Replaces the leaderboard's guild list with the response, cast to ArrayList, then rebuilds its
 * rows.
 */
package app.guild.event;

import java.util.ArrayList;

class SetDataRunnable implements Runnable {
    final EventCallback owner;
    final Object data;

    SetDataRunnable(EventCallback v, Object o) {
        owner = v;
        data = o;
    }

    @Override
    public void run() {

        owner.owner.guilds = (ArrayList) data;
        owner.owner.populateRows();
    }
}
