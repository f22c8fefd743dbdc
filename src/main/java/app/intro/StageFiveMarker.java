/*
 * Only sets phase to 5; unlike SetStageFive, it leaves the rocket untouched.
 */
package app.intro;

class StageFiveMarker implements Runnable {
    final TimeTravelScene owner;

    StageFiveMarker(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.phase = 5;
    }
}
