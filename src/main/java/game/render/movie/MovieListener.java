/*
 * Runs when the jump movie's screen flash starts. It frees the movie's shader and frame buffer,
 * ends asteroid travel, spawns debris at the view's horizontal centre, starts a screen shake and
 * dispatches ASTEROID_JUMPED_MOVIE with the current asteroid's id.
 */
package game.render.movie;

import app.game.UiEffects;
import app.core.EventBus;

class MovieListener implements UiEffects.EffectListener {

    final AsteroidMovie owner;

    MovieListener(AsteroidMovie owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.dispose();
        EventBus.getGame().postProcess.endAsteroidTravel();
        EventBus.getGame().flash.spawnDebris(EventBus.getGame().postProcess.mainPass.getViewport().getWorldWidth() / 2f, 150f, 5.18f, 0.38f);
        EventBus.getGame().shake.start();
        EventBus.dispatch("ASTEROID_JUMPED_MOVIE", EventBus.getGame().asteroids.getCurrentAsteroid().getId());
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
