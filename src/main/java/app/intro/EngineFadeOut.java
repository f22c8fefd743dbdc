/*
 * Scales all three engine effects of the owner scene to zero. EngineSmokeStarter or
 * LandingMovieStarter must have filled those fields first.
 */
package app.intro;

class EngineFadeOut implements Runnable {
    final TimeTravelScene owner;

    EngineFadeOut(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.leftEngineEffect.scaleEffect(0.0f);
        owner.centerEngineEffect.scaleEffect(0.0f);
        owner.rightEngineEffect.scaleEffect(0.0f);
    }
}
