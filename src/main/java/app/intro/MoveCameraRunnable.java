/*
 * When run, sets the owner's view 300 above the rocket's y and the scene zoom to 0.5.
 */
package app.intro;

class MoveCameraRunnable implements Runnable {

    final TimeTravelScene owner;

    MoveCameraRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getRocketComponent().setY(owner.rocketPosition.item.y + 300);
        owner.getRocketComponent().getScene().zoom = 0.5f;
    }
}
