/*
 * Posted to the render thread when a guild event request fails, and reloads the panel's owner.
 */
package app.guild.event;

class GuildRefreshTask implements Runnable {

    final GuildEventCallback parent;

    GuildRefreshTask ( final GuildEventCallback guildEventCallback ) {
        this.parent = guildEventCallback;
    }

    @Override
    public void run ( ) {
        this.parent.dialog.owner.reload ( );
    }
}
