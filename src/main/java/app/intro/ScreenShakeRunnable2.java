/*
 * Same single screenShake flash call, with the same arguments, as ScreenShakeRunnable.
 */
package app.intro;

class ScreenShakeRunnable2 implements Runnable {
    final TimeTravelScene owner;

    ScreenShakeRunnable2(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.screenShake.showScreenFlash(0.5f, 0.2f, 0.8f);
    }
}
