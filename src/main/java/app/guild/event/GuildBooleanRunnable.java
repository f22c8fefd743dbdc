/*
 * Handles the chat socket's update result on the render thread. A false flag shows the
 * connectivity error and disconnects the socket; true does nothing.
 */
package app.guild.event;

class GuildBooleanRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    GuildBooleanRunnable(GuildChatListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        Boolean joined = (Boolean) data;
        if (!joined) {
            owner.handler.guildScreen.showConnectivityError();
            owner.handler.protocol.disconnect();
        }
    }
}
