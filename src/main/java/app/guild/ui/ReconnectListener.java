package app.guild.ui;

import app.game.StubHandler;

/**
 * Sends the pending guild request once the guild name change notice is confirmed.
 */
class ReconnectListener extends StubHandler {

    final GuildInfoRunnable owner;

    ReconnectListener(GuildInfoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void fail() {
        // Confirming the name change notice resends the screen's clear-dialog request, with
        // results ignored.
        this.owner.parent.parent.getGame().sendRequest(this.owner.parent.parent.request, this.owner.parent.parent.emptyObserver);
    }
}
