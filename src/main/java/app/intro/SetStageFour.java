/*
 * Sets phase 4 and places the rocket component 950 above the stored rocket position. It then
 * shrinks its zoom to 0.4 and lowers its transform y by 80.
 */
package app.intro;

class SetStageFour implements Runnable {
    final TimeTravelScene owner;

    SetStageFour(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.phase = 4;
        owner.getRocketComponent().setY(owner.rocketPosition.position.y + 950.0f);
        owner.getRocketComponent().getTransform().zoom = 0.4f;
        owner.getRocketComponent().getTransform().position.y -= 80.0f;
    }
}
