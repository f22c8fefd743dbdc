/*
 * Receives a call's raw body text on any HTTP reply, or a bare failure signal.
 */
package app.guild.api;

public interface ResponseCallback {
    public void onSuccess(String response);
    public void onFailure();
}
