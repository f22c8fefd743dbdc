/*
 * Spawns the right rocket-start explosion at offset (250, 113) from the rocket position, as the
 * right half of BothRocketBlasts does.
 */
package app.intro;

class RightRocketBlast implements Runnable {
    final TimeTravelScene owner;

    RightRocketBlast(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.effects.spawn("rocket-start-explossion-right", owner.rocketPosition.position.x + 250.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
