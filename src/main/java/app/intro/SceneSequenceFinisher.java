/*
 * Hides the overlay, re-enables the input lock and then calls finish on the intro movie script, in
 * that order.
 */
package app.intro;

class SceneSequenceFinisher implements Runnable {
    final IntroMovieScript owner;

    SceneSequenceFinisher(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().overlay.hide();
        owner.game.inputLock.setEnabled(true);
        owner.finish();
    }
}
