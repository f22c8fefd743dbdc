/*
 * Starts a screen flash with arguments 0.5, 0.2 and 0.8, all smaller than ScreenFlashStart's.
 */
package app.intro;

class ScreenTintFlash implements Runnable {
    final TimeTravelScene owner;

    ScreenTintFlash(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.screenFader.showScreenFlash(0.5f, 0.2f, 0.8f);
    }
}
