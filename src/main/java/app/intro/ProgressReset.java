/*
 * Zeroes IntroScene's progress, speed and target so update stays idle. It pushes the zero scroll
 * speed at once and moves the camera controller back to camY with argument 1.
 */
package app.intro;

class ProgressReset implements Runnable {
    final IntroScene owner;

    ProgressReset(IntroScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progress = 0.0f;
        owner.speed = 0.0f;
        owner.targetProgress = 0.0f;
        owner.effects.setScrollSpeed(owner.progress);
        owner.effects.moveTo(owner.camY, 1.0f);
    }
}
