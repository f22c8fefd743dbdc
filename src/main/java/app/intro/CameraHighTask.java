/*
 * Runnable step that points the IntroScene at progress 13000 with speed 3000.
 */
package app.intro;

class CameraHighTask implements Runnable {
    final IntroScene camera;

    CameraHighTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.targetProgress = 13000.0f;
        this.camera.speed = 3000.0f;
    }
}
