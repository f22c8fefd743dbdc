package app.guild.ui;

import app.game.StubHandler;

/**
 * Finish the action of clicking the OK button in a dialog requiring the player to update the game to a newer version.
 */
class UpdateRequiredListener extends StubHandler {

    final ErrorMessageRunnable owner;

    UpdateRequiredListener(ErrorMessageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void fail() {
        this.owner.parent.parent.hide();
        // Also stops the game's guild timer, so it does not keep running after the update prompt.
        this.owner.parent.parent.getGame().guildTimer.stop();
    }
}
