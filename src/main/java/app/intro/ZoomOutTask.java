/*
 * Sets the play screen camera controller's y to 100.
 */
package app.intro;

class ZoomOutTask implements Runnable {
    final IntroMovieScript owner;

    ZoomOutTask(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().cameraControl.getTargetY();
        owner.game.getPlayScreen().cameraControl.setY(100.0f);
    }
}
