/*
 * Replaces the owner scene's three engine effect fields with fresh landing particle instances,
 * then shows the sixth launch dialog line at a positive scaled offset of 50.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class LandingMovieStarter implements Runnable {
    final TimeTravelScene owner;

    LandingMovieStarter(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // These instances are not scaled, positioned or started here. Later code such as
        // EngineFadeOut acts on them instead of the earlier ones.
        owner.leftEngineEffect = owner.game.particles.get("intro_movie_landing").obtain();
        owner.centerEngineEffect = owner.game.particles.get("intro_movie_landing").obtain();
        owner.rightEngineEffect = owner.game.particles.get("intro_movie_landing").obtain();
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_6"), 2.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
    }
}
