/*
 * Starts a screen flash with arguments 1, 1 and 2, and sets the HUD fade actor's alpha to zero.
 */
package app.intro;

class ScreenFlashStart implements Runnable {
    final TimeTravelScene owner;

    ScreenFlashStart(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.screenFader.showScreenFlash(1.0f, 1.0f, 2.0f);
        owner.game.getPlayScreen().hud.fadeActor.getColor().a = 0.0f;
    }
}
