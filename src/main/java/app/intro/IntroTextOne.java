/*
 * Clears the HUD message box and shows the first intro line as plain text, with arguments 2 and 0.
 */
package app.intro;

import app.core.EventBus;

class IntroTextOne implements Runnable {
    final IntroMovieScript owner;

    IntroTextOne(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().hud.messageBox.clear();
        owner.game.getPlayScreen().hud.messageBox.showPlain(EventBus.translate("$INTRO_TEXT_1"), 2.0f, 0.0f);
    }
}
