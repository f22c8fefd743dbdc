/*
 * Runnable step that points the IntroScene at progress -200 with speed 4500.
 */
package app.intro;

class CameraRiseTask implements Runnable {
    final IntroScene camera;

    CameraRiseTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.targetProgress = -200.0f;
        this.camera.speed = 4500.0f;
    }
}
