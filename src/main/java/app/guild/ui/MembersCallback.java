/*
 * Result handler for accept/decline requests, with every outcome moved to the render thread.
 * onStart posts ReloadRunnable and onError posts JoinErrorRunnable. onSuccess treats the event as
 * the handled member's id and posts RemoveMemberRunnable to drop that row.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;

class MembersCallback implements RequestCallback {

    final GuildPanel screen;

    MembersCallback(GuildPanel screen) {
        this.screen = screen;
    }

    private void removeMember(Object memberId) {
        com.badlogic.gdx.Gdx.app.postRunnable(new RemoveMemberRunnable(this, memberId));
    }


    @Override
    public void onStart(Object event) {
        com.badlogic.gdx.Gdx.app.postRunnable(new ReloadRunnable(this));
    }

    @Override
    public void onError(Object event) {
        com.badlogic.gdx.Gdx.app.postRunnable(new JoinErrorRunnable(this, event));
    }

    @Override
    public void onSuccess(Object event) {
        removeMember(event);
    }
}
