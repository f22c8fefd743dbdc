/*
 * When run, sets the owner's phase to 1, moves the view 800 above the rocket's y and sets zoom
 * 0.35.
 */
package app.intro;

class RaiseCameraRunnable implements Runnable {

    final TimeTravelScene owner;

    RaiseCameraRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.phase = 1;
        owner.getRocketComponent().setY(owner.rocketPosition.item.y + 800);

        owner.getRocketComponent().getScene().zoom = 0.35f;
    }
}
