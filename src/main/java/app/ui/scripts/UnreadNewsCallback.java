package app.ui.scripts;

import app.guild.api.RequestCallback;

/** Shows the NEWS button's badge when the news server has unread news for the player. */
class UnreadNewsCallback implements RequestCallback {
    final HudButtonsScript owner;

    UnreadNewsCallback(HudButtonsScript owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object args) {
    }

    @Override
    public void onError(Object args) {
    }

    @Override
    public void onSuccess(Object unread) {
        owner.newsNotif.setVisible((Integer) unread > 0);
    }
}
