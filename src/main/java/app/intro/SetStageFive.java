/*
 * Raises the rocket transform by 80, which undoes SetStageFour's -80 when run after it. It sets
 * the rocket 500 above the stored position, sets zoom to 1.8 and sets phase 5.
 */
package app.intro;

class SetStageFive implements Runnable {
    final TimeTravelScene owner;

    SetStageFive(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getRocketComponent().getTransform().position.y += 80.0f;
        owner.getRocketComponent().setY(owner.rocketPosition.position.y + 500.0f);
        owner.getRocketComponent().getTransform().zoom = 1.8f;
        owner.phase = 5;
    }
}
