/*
 * Runnable step that points the IntroScene at progress -13000 with speed 2500.
 */
package app.intro;

class CameraDropTask implements Runnable {
    final IntroScene camera;

    CameraDropTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.speed = 2500.0f;
        this.camera.targetProgress = - 13000.0f;
    }
}
