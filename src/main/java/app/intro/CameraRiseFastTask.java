/*
 * Runnable step that points the IntroScene at progress 400 with speed 6000.
 */
package app.intro;

class CameraRiseFastTask implements Runnable {
    final IntroScene camera;

    CameraRiseFastTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.targetProgress = 400.0f;
        this.camera.speed = 6000.0f;
    }
}
