/*
 * Clears the HUD message box and shows the sixth intro line in the normal style, at the same
 * negative scaled offset of 400 as IntroTextFive.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class IntroTextSix implements Runnable {
    final IntroMovieScript owner;

    IntroTextSix(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().hud.messageBox.clear();
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$INTRO_TEXT_6"), 2.0f, null, true, -ViewportHelper.scaleHeight(400.0f), "normal");
    }
}
