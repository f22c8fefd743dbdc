package app.ui.scripts;

/**
 * Runs after the desktop click action, opening the guild screen and then calling showDialog.
 */
class ReturnToMenuRunnable implements Runnable {
    final PlayButtonListener listener;

    ReturnToMenuRunnable(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    @Override
    public void run() {
        this.listener.screen.game.uiManager.guildScreen.show();
        this.listener.screen.showDialog();
    }
}
