/*
 * Places the camera controller at y 200 with zoom 0.57, builds the watching bots and switches to
 * phase 2, in which update keeps raising the zoom by delta/50.
 */
package app.intro;

class ShowRocketTask implements Runnable {
    final TimeTravelScene scene;

    ShowRocketTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.getRocketComponent().setY(200.0f);
        scene.getRocketComponent().getScene().zoom = 0.57f;
        scene.createBots();
        scene.phase = 2;
    }
}
