/*
 * Receives the top contributors response. Only a success does anything: it hands the payload to
 * the render thread. A start or an error leaves the list and overlay as they were.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;

class DataListener implements RequestCallback {

    final ClanMembersDialog owner;

    DataListener(ClanMembersDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object payload) {

    }

    @Override
    public void onSuccess(Object payload) {
        com.badlogic.gdx.Gdx.app.postRunnable(new ApplyListRunnable(this, payload));
    }

    @Override
    public void onError(Object payload) {

    }

}
