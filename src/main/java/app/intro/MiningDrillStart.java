/*
 * Plays the laser start sound and moves the tint colour to 40. It spawns a hole-destroy effect at
 * the level stage's horizontal centre at y 40, starts the level drill and plays the ground-break
 * sound.
 */
package app.intro;

class MiningDrillStart implements Runnable {
    final IntroMovieScript owner;

    MiningDrillStart(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.sounds.play("im_mining_laser_start");
        owner.game.effects.moveTo(owner.tintColor, 40.0f, 3.0f);
        owner.game.effects.spawn("hole-destroy", owner.game.world.level.stage.getWidth() / 2.0f, 40.0f, 3.0f);
        owner.game.world.level.getDrill().start();
        owner.game.sounds.play("im_ground_break");
    }
}
