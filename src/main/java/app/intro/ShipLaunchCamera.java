/*
 * Resets the zoom around the viewport centre, using the same call as the other movie steps, and
 * moves the tint colour to -260 with argument 2.
 */
package app.intro;

class ShipLaunchCamera implements Runnable {
    final IntroMovieScript owner;

    ShipLaunchCamera(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().getZoomControl().zoomTo(0, 100.0f, 0.0f, 0.0f, owner.game.viewport.getWidth() / 2.0f, owner.game.viewport.getHeight() / 2.0f);
        owner.game.effects.moveTo(owner.tintColor, -260.0f, 2.0f);
    }
}
