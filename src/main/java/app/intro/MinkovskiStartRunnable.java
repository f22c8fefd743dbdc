/*
 * Sets the owner's phase to 0, moves the view 1000 above the rocket's y at zoom 0.35, and spawns
 * two start-dust effects at fixed offsets from the rocket, at scales 1.9 and 2.9.
 */
package app.intro;

class MinkovskiStartRunnable implements Runnable {
     final TimeTravelScene owner;

    MinkovskiStartRunnable( TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.phase = 0;
        owner.getRocketComponent().setY(owner.rocketPosition.item.y + 1000);
        owner.getRocketComponent().getScene().zoom = 0.35f;
        owner.leftBaseItem = owner.game.effects
                .createEntityAt("minkovski-start-dust", owner.rocketPosition.item.x + 130,
                        owner.rocketPosition.item.y + 595, 1.9f);
        owner.rightBaseItem = owner.game.effects
                .createEntityAt("minkovski-start-dust", owner.rocketPosition.item.x + 235,
                        owner.rocketPosition.item.y + 510, 2.9f);
    }
}
