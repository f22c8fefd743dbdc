/*
 * Clears the HUD message box, then passes it three messages in the normal style: the fourth intro
 * line with argument 2, then "2..." and "1..." with argument 1 each.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class CountdownText implements Runnable {
    final IntroMovieScript owner;

    CountdownText(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().hud.messageBox.clear();
        // All three calls use the same negative offset of 300, scaled by the viewport helper, so
        // the texts share one position.
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$INTRO_TEXT_4"), 2.0f, null, true, -ViewportHelper.scaleHeight(300.0f), "normal");
        owner.game.getPlayScreen().hud.messageBox.show("2...", 1.0f, null, true, -ViewportHelper.scaleHeight(300.0f), "normal");
        owner.game.getPlayScreen().hud.messageBox.show("1...", 1.0f, null, true, -ViewportHelper.scaleHeight(300.0f), "normal");
    }
}
