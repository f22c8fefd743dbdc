/*
 * Spawns the left and right rocket-start explosions together, each at a fixed offset from the
 * owner scene's rocket position.
 */
package app.intro;

class BothRocketBlasts implements Runnable {
    final TimeTravelScene owner;

    BothRocketBlasts(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // These are the same positions LeftRocketBlast and RightRocketBlast use.
        owner.game.effects.spawn("rocket-start-explossion-left", owner.rocketPosition.position.x + 100.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
        owner.game.effects.spawn("rocket-start-explossion-right", owner.rocketPosition.position.x + 250.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
