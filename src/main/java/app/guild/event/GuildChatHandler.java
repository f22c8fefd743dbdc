package app.guild.event;

import app.guild.ui.GuildScreen;
import d.d.a.n.socket.SocketClient;

public class GuildChatHandler {
    final GuildScreen guildScreen;
    public boolean ready = false;
    /**
     * Created before guildScreen is assigned; the listener constructor only stores the handler.
     */
    public SocketClient protocol = new SocketClient(new GuildChatListener(this));
    /** The same chat socket, under the name the chat listeners send through. */
    public final SocketClient chatClient = protocol;
    /** The same client as protocol, under the name the event panel resets it by when an event round ends. */
    public final SocketClient panel = protocol;

    public GuildChatHandler(GuildScreen guildScreen) {
        this.guildScreen = guildScreen;
    }
}
