package game.render.movie;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates blank Streak objects for AsteroidMovie's stars and light streaks, which fill them
 * through init.
 */
class StarPool extends Pool<AsteroidMovie.Streak> {

    final AsteroidMovie owner;

    StarPool(AsteroidMovie owner) {
        this.owner = owner;
    }

    @Override
    protected AsteroidMovie.Streak newObject() {
        return new AsteroidMovie.Streak();
    }
}
