/*
 * When run, shows a screen flash through the owner's game screenShake.
 */
package app.intro;

class ScreenShakeRunnable implements Runnable {
    final TimeTravelScene owner;

    ScreenShakeRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.screenShake.showScreenFlash(0.5f, 0.2f, 0.8f);
    }
}
