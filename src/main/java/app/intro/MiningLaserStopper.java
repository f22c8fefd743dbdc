/*
 * Plays the laser end and explode sounds, then spawns an explosion at the stage's horizontal
 * centre at y 30, against MiningDrillStart's y of 40.
 */
package app.intro;

class MiningLaserStopper implements Runnable {
    final IntroMovieScript owner;

    MiningLaserStopper(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.sounds.play("im_mining_laser_end");
        owner.game.sounds.play("im_mining_laser_explode");
        owner.game.effects.spawn("explosion-pe", owner.game.world.level.getStage().getWidth() / 2.0f, 30.0f, 3.0f);
    }
}
