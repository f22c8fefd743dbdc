/*
 * Runnable that LevelNameScript posts after a sign-in change. It writes the current gpgs player
 * name, cut by fitText, into the script's name label, or leaves the label as it is when there is
 * no name.
 */
package app.ui.scripts;

import app.core.EventBus;

class SignInRefreshTask implements Runnable {
    final LevelNameScript script;

    SignInRefreshTask(LevelNameScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        if (EventBus.getGame().gpgs.getPlayerName() != null) {
            script.playerName = EventBus.getGame().gpgs.getPlayerName();
            script.gpgsLabel.setText(script.fitText(script.playerName));
        }
    }
}
