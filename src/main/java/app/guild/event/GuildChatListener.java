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

    GuildChatListener(GuildChatHandler handler) {
        this.handler = handler;
        this.panel = handler;
    }

    @Override
    public void onClaimUpdate(Object data, boolean historyFlag) {
        Gdx.app.postRunnable(new HistoryRefreshRunnable(this, data));
    }

    @Override
    public void onResourceAccepted(Object data) {
        Gdx.app.postRunnable(new DonationUpdateRunnable(this, data));
    }

    @Override
    public void onEventProgress(Object event) {
        Gdx.app.postRunnable(new GuildRequestUpdateRunnable(this, event));
    }

    @Override
    public void onConnected(Object payload) {
        // Rejoins right away with the current player's name; this call is not posted.
        handler.protocol.reconnect(handler.guildScreen.guildInfo.getName());
    }

    @Override
    public void onMessages(Object data) {
        Gdx.app.postRunnable(new GuildEventRunnable(this, data));
    }

    @Override
    public void onFailed(Object payload) {
        Gdx.app.postRunnable(new RequestRowRunnable(this, payload));
    }

    @Override
    public void onUpdated(Object payload) {
        Gdx.app.postRunnable(new GuildBooleanRunnable(this, payload));
    }

    @Override
    public void onLeave(Object data) {
        // The base handling runs before the state update is queued.
        super.onLeave(data);
        Gdx.app.postRunnable(new GuildStateUpdateRunnable(this, data));
    }

    @Override
    public void onGuildInfo(Object data) {
        Gdx.app.postRunnable(new RefreshInventoryRunnable(this, data));
    }

    @Override
    public void onJoin(Object data) {
        // A copy: the parser refills its list on the next update.
        java.util.List<d.d.a.n.socket.ResourceAcceptorMessage> updates = new java.util.ArrayList<>((java.util.List<d.d.a.n.socket.ResourceAcceptorMessage>) data);
        Gdx.app.postRunnable(() -> handler.guildScreen.inviteTab.updateDonations(updates));
    }

    @Override
    public void onError(String error) {
        Gdx.app.postRunnable(new HideOverlayRunnable(this));
    }

    @Override
    public void onResourceRequest(Object data, String resourceName, String resourceAmount, int requestAfter) {
        // The runnable receives arguments in the order data, requestAfter, resourceAmount; resourceName is dropped.
        Gdx.app.postRunnable(new ShowInfoRunnable(this, data, requestAfter, resourceAmount));
    }
}
