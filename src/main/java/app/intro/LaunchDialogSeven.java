/*
 * Shows the seventh launch dialog line with the same offset and style as LandingMovieStarter's
 * line, without clearing the box first.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class LaunchDialogSeven implements Runnable {
    final TimeTravelScene owner;

    LaunchDialogSeven(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_7"), 2.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
    }
}
