/*
 * Moves the rocket with moveTo(-380, 12) and moves the tint colour to -40 with argument 4. It then
 * replaces the HUD message with the fifth intro line at a negative scaled offset of 400.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class IntroTextFive implements Runnable {
    final IntroMovieScript owner;

    IntroTextFive(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rocket.moveTo(-380.0f, 12.0f);
        owner.game.effects.moveTo(owner.tintColor, -40.0f, 4.0f);
        owner.game.getPlayScreen().hud.messageBox.clear();
        owner.game.getPlayScreen().hud.messageBox.show(EventBus.translate("$INTRO_TEXT_5"), 2.0f, null, true, -ViewportHelper.scaleHeight(400.0f), "normal");
    }
}
