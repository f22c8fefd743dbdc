/*
 * Callback a caller passes to RequestManager.send to receive parsed results on the main loop.
 */
package app.guild.api;

public interface RequestCallback {
    void onStart(Object args);

    void onError(Object args);

    void onSuccess(Object args);
}
