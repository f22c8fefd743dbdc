/*
 * Callback interface with three handlers, each taking an untyped payload object.
 */
package d.d.a.n.listener;

public interface SocketEventListener {

    void onConnected(Object payload);

    void onFailed(Object payload);

    void onUpdated(Object payload);
}
