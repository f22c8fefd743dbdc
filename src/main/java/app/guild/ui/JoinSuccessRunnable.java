/*
 * Applies a successful join reply, which is a GuildDetails, on the render thread. It closes the
 * panel, marks the player as leader with a guild and updates the join buttons. It then gives the
 * guild to the guild screen, refreshes its tabs, member list and request list, and reloads
 * members. Finally it dispatches GUILD_JOINED on the event bus.
 */
package app.guild.ui;

import app.core.EventBus;
import app.model.social.GuildDetails;

class JoinSuccessRunnable implements Runnable {

    final JoinRequestCallback owner;

    final Object response;

    JoinSuccessRunnable(JoinRequestCallback owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {

        GuildDetails guildDetails = (GuildDetails) this.response;

        owner.screen.hide();
        owner.screen.isLeader = true;
        owner.screen.hasGuild = true;
        owner.screen.updateJoinButtons();

        owner.screen.getGame().dialogs.guildScreen.setGuild(guildDetails);
        owner.screen.getGame().dialogs.guildScreen.refreshTabs();
        owner.screen.getGame().dialogs.guildScreen.loadMembers();

        EventBus.getGame().dialogs.guildScreen.membersList.refresh();
        EventBus.getGame().dialogs.guildScreen.requestList.refresh();

        EventBus.dispatch("GUILD_JOINED", null);
    }
}
