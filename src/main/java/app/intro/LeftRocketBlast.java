/*
 * Spawns the left rocket-start explosion at offset (100, 113) from the rocket position, as the
 * left half of BothRocketBlasts does.
 */
package app.intro;

class LeftRocketBlast implements Runnable {
    final TimeTravelScene owner;

    LeftRocketBlast(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.effects.spawn("rocket-start-explossion-left", owner.rocketPosition.position.x + 100.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
