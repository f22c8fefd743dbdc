/*
 * Sets IntroScene's target to 50 and its speed to 400, so update reaches 50 after 0.125 seconds.
 */
package app.intro;

class SpeedLimitSetter implements Runnable {
    final IntroScene owner;

    SpeedLimitSetter(IntroScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.targetProgress = 50.0f;
        owner.speed = 400.0f;
    }
}
