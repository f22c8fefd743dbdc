/*
 * Gives the bad-review message its buttons: cancel hides the game's alert dialog, and confirm only
 * writes a log line.
 */
package app.ui.dialog;

import app.util.Log;

class ReviewPromptCallback implements MessageDialog.Listener {
    final BadReviewListener owner;

    ReviewPromptCallback(BadReviewListener sb) {
        owner = sb;
    }

    @Override
    public void onCancel() {
        // The game is reached through the bad-review listener's RateDialog.
        owner.owner.game.alerts.hide();
    }

    @Override
    public void onConfirm() {
        Log.i("jsmith", "reeddit0");
    }
}
