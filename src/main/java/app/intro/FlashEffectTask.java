/*
 * Launch-sequence step that fires a screen flash with the values 0.5, 0.2 and 0.8.
 */
package app.intro;

class FlashEffectTask implements Runnable {
    final TimeTravelScene scene;

    FlashEffectTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.screenEffect.showScreenFlash(0.5f, 0.2f, 0.8f);
    }
}
