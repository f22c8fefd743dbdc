package app.guild.event;

import app.model.social.GuildDetails;

class GuildInfoUpdateRunnable implements Runnable {
    final GuildCallbackAdapter owner;
    final Object data;

    GuildInfoUpdateRunnable(GuildCallbackAdapter owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        GuildDetails msg = (GuildDetails) data;

        // Guild data is set first so the icon, tab, edit and update refreshes that follow read the
        // new details.
        owner.owner.screen.setGuildData(msg);
        owner.owner.screen.updateIcons();
        owner.owner.screen.resetTabs();
        owner.owner.screen.editTab.load();
        owner.owner.screen.updateTab.refresh();
        // The new guild's chat and event, as the guild screen's load does for a member: the socket connects and joins
        // its room, and the event tab asks for its event.
        if (!owner.owner.screen.memberTab.protocol.joined) {
            owner.owner.screen.memberTab.protocol.connect();
            owner.owner.screen.memberTab.protocol.joinRoom();
        }
        owner.owner.screen.updateTab.register();
    }
}
