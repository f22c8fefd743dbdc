/*
 * Callback contract for chat socket events, extending SocketEventListener. HistoryCallback
 * delivers the parsed chat history through onClaimUpdate, together with the client's flag.
 */
package d.d.a.n.socket;

import d.d.a.n.listener.SocketEventListener;

public interface ChatListener extends SocketEventListener {
    void onMessages(Object data);

    void onJoin(Object data);
    void onLeave(Object data);

    void onResourceRequest(Object data, String resourceName, String resourceAmount, int requestAfter);
    void onResourceAccepted(Object data);

    void onEventProgress(Object data);
    void onClaimUpdate(Object data, boolean unused);
    void onGuildInfo(Object data);

    void onError(String error);
}
