/*
 * On confirm it writes the chosen save string and only then fires RESTART_APP, so the string is
 * stored before the restart; cancel does nothing.
 */
package app.ui.dialog;

import app.core.EventBus;

class RestartConfirmCallback implements ConfirmDialog.ConfirmCallback {
    final SavedGamesDialog owner;
    final String target;

    RestartConfirmCallback(SavedGamesDialog owner, String target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        owner.getGame().appManager.writeSaveString(target);
        EventBus.fire("RESTART_APP");
    }

    @Override
    public void onCancel() {

    }
}
