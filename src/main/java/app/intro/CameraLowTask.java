/*
 * Runnable step that points the IntroScene at progress -20 with a slow speed of 50.
 */
package app.intro;

class CameraLowTask implements Runnable {
    final IntroScene camera;

    CameraLowTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.targetProgress = -20.0f;
        this.camera.speed = 50.0f;
    }
}
