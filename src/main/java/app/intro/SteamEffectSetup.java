/*
 * Spawns two steam effects at y 0, one on each side of the stage's horizontal centre, and stores
 * them as the turbines that ParticleStarter later lets finish. It also plays the steam sound,
 * resets the zoom and moves the tint to -120.
 */
package app.intro;

class SteamEffectSetup implements Runnable {
    final IntroMovieScript owner;

    SteamEffectSetup(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Example: a world width of 800 and a turbineOffset of 150 put the turbines at x 250 and
        // 550.
        owner.leftTurbine = owner.game.effects.spawn("intro_movie_steam", (owner.stage.getWorldWidth() / 2.0f) - owner.turbineOffset, 0.0f, 2.5f);
        owner.rightTurbine = owner.game.effects.spawn("intro_movie_steam", (owner.stage.getWorldWidth() / 2.0f) + owner.turbineOffset, 0.0f, 2.5f);
        owner.game.sounds.play("im_steam");
        owner.game.getPlayScreen().getZoomControl().zoomTo(0, 100.0f, 0.0f, 0.0f, owner.game.viewport.getWidth() / 2.0f, owner.game.viewport.getHeight() / 2.0f);
        owner.game.effects.moveTo(owner.tintColor, -120.0f, 2.0f);
    }
}
