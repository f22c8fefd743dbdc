/*
 * Only sets the owner scene's phase to 3.
 */
package app.intro;

class SetStageThree implements Runnable {
    final TimeTravelScene owner;

    SetStageThree(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.phase = 3;
    }
}
