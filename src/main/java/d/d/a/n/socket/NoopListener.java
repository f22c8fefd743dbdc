/*
 * ChatListener with empty bodies for all twelve of its callbacks, usable as a SocketClient
 * listener that ignores every forwarded event.
 */
package d.d.a.n.socket;

public class NoopListener implements ChatListener {
    @Override
    public void onLeave(Object payload) {
    }

    // The remaining callbacks do nothing either; subclasses override the ones they need.

    @Override
    public void onMessages(Object data) {
    }

    @Override
    public void onJoin(Object data) {
    }

    /**
     * Socket handlers call this with a formatted wait time or null, then null, then the server's
     * error text, then its error code.
     */
    @Override
    public void onResourceRequest(Object data, String resourceName, String resourceAmount, int requestAfter) {
    }

    @Override
    public void onResourceAccepted(Object data) {
    }

    @Override
    public void onEventProgress(Object data) {
    }

    @Override
    public void onClaimUpdate(Object data, boolean unused) {
    }

    @Override
    public void onGuildInfo(Object data) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onConnected(Object payload) {
    }

    @Override
    public void onFailed(Object payload) {
    }

    @Override
    public void onUpdated(Object payload) {
    }
}
