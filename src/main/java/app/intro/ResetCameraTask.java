/*
 * Moves the IntroScene's progress straight to -80, aims it at -1000 at speed 100, copies the
 * effect camera's current y into camY, then resets the game world.
 */
package app.intro;

class ResetCameraTask implements Runnable {
    final IntroScene camera;

    ResetCameraTask(IntroScene camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.progress = -80.0f;
        this.camera.targetProgress = -1000.0f;
        this.camera.speed = 100.0f;
        this.camera.camY = this.camera.effects.getCamera().y;
        this.camera.game.world.reset();
    }
}
