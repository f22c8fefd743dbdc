/*
 * Identical to RightRocketBlast: it spawns the right rocket-start explosion at offset (250, 113)
 * from the rocket position, with scale 2.
 */
package app.intro;

class RightRocketBlastSecond implements Runnable {
    final TimeTravelScene owner;

    RightRocketBlastSecond(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.effects.spawn("rocket-start-explossion-right", owner.rocketPosition.position.x + 250.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
