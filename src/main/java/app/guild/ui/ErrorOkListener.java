package app.guild.ui;

import app.game.StubHandler;

/**
 * Closes the guild screen after the error dialog from the guild service is confirmed.
 */
class ErrorOkListener extends StubHandler {

    final ErrorMessageRunnable owner;

    ErrorOkListener(ErrorMessageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void fail() {
        // Confirming the error dialog closes the guild screen two owners up.
        this.owner.parent.parent.hide();
    }
}
