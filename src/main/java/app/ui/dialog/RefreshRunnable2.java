/*
 * After a successful moderation request, hides the member row and refreshes the moderation view.
 */
package app.ui.dialog;

class RefreshRunnable2 implements Runnable {
    final ModerationCallback owner;

    RefreshRunnable2(ModerationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.row.hide();
        owner.row.screen.moderation.refresh();
    }
}
