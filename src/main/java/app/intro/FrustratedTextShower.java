/*
 * Resets the zoom around the viewport centre, moves the tint colour to -330 with argument 0.5, and
 * shows the seventh intro line in the "frustrated" style.
 */
package app.intro;

import app.core.EventBus;

class FrustratedTextShower implements Runnable {
    final IntroMovieScript owner;

    FrustratedTextShower(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The zoom centre is half the viewport size, so a 1920x1080 viewport gives 960, 540.
        owner.game.getPlayScreen().getZoomControl().zoomTo(0, 100.0f, 0.0f, 0.0f, owner.game.viewport.getWidth() / 2.0f, owner.game.viewport.getHeight() / 2.0f);
        owner.game.effects.moveTo(owner.tintColor, -330.0f, 0.5f);
        owner.game.getPlayScreen().hud.messageBox.clear();
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$INTRO_TEXT_7"), 2.0f, null, true, 0.0f, "frustrated");
    }
}
