/*
 * Launch-sequence step that fires a second screen flash with the values 0.5, 0.2 and 0.8.
 */
package app.intro;

class SecondFlashTask implements Runnable {
    final TimeTravelScene scene;

    SecondFlashTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.screenEffect.showScreenFlash(0.5f, 0.2f, 0.8f);
    }
}
