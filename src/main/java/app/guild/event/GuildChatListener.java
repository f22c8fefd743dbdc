package app.guild.event;

import d.d.a.n.socket.NoopListener;
import com.badlogic.gdx.Gdx;

/**
 * Socket callbacks are posted with postRunnable so scene2d actors are touched only on the render
 * thread. onConnected posts nothing.
 */
class GuildChatListener extends NoopListener {
    final GuildChatHandler handler;
    /** The same handler, under the name the posted runnables reach it by; set with handler. */
    final GuildChatHandler panel;

    GuildChatListener(GuildChatHandler arg0) {
        this.handler = arg0;
        this.panel = arg0;
    }

    @Override
    public void onClaimUpdate(Object arg0, boolean arg1) {
        Gdx.app.postRunnable(new HistoryRefreshRunnable(this, arg0));
    }

    @Override
    public void onResourceAccepted(Object arg0) {
        Gdx.app.postRunnable(new DonationUpdateRunnable(this, arg0));
    }

    @Override
    public void onEventProgress(Object event) {
        Gdx.app.postRunnable(new GuildRequestUpdateRunnable(this, event));
    }

    @Override
    public void onConnected(Object arg0) {
        // Rejoins right away with the current player's name; this call is not posted.
        handler.protocol.reconnect(handler.guildScreen.guildInfo.getName());
    }

    @Override
    public void onMessages(Object arg0) {
        Gdx.app.postRunnable(new GuildEventRunnable(this, arg0));
    }

    @Override
    public void onFailed(Object arg0) {
        Gdx.app.postRunnable(new RequestRowRunnable(this, arg0));
    }

    @Override
    public void onUpdated(Object arg0) {
        Gdx.app.postRunnable(new GuildBooleanRunnable(this, arg0));
    }

    @Override
    public void onLeave(Object arg0) {
        // The base handling runs before the state update is queued.
        super.onLeave(arg0);
        Gdx.app.postRunnable(new GuildStateUpdateRunnable(this, arg0));
    }

    @Override
    public void onGuildInfo(Object arg0) {
        Gdx.app.postRunnable(new RefreshInventoryRunnable(this, arg0));
    }

    @Override
    public void onJoin(Object arg0) {
        // A copy: the parser refills its list on the next update.
        java.util.List<d.d.a.n.socket.ResourceAcceptorMessage> updates = new java.util.ArrayList<>((java.util.List<d.d.a.n.socket.ResourceAcceptorMessage>) arg0);
        Gdx.app.postRunnable(() -> handler.guildScreen.inviteTab.updateDonations(updates));
    }

    @Override
    public void onError(String arg0) {
        Gdx.app.postRunnable(new HideOverlayRunnable(this));
    }

    @Override
    public void onResourceRequest(Object arg0, String arg1, String arg2, int arg3) {
        // The runnable receives arguments in the order arg0, arg3, arg2; arg1 is dropped.
        Gdx.app.postRunnable(new ShowInfoRunnable(this, arg0, arg3, arg2));
    }
}
