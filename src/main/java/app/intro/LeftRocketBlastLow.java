/*
 * Spawns the left rocket-start explosion at offset (225, 100) from the rocket: 125 further in x
 * and 13 less in y than LeftRocketBlast.
 */
package app.intro;

class LeftRocketBlastLow implements Runnable {
    final TimeTravelScene owner;

    LeftRocketBlastLow(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.effects.spawn("rocket-start-explossion-left", owner.rocketPosition.position.x + 225.0f, owner.rocketPosition.position.y + 100.0f, 2.0f);
    }
}
