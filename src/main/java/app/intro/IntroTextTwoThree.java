/*
 * Clears the message box and passes it the second and third intro lines as plain text, with
 * identical arguments.
 */
package app.intro;

import app.core.EventBus;

class IntroTextTwoThree implements Runnable {
    final IntroMovieScript owner;

    IntroTextTwoThree(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().hud.messageBox.clear();
        owner.game.getPlayScreen().hud.messageBox.showPlain(EventBus.translate("$INTRO_TEXT_2"), 2.0f, 0.0f);
        // No clear runs between the two calls, so the box receives both lines in turn.
        owner.game.getPlayScreen().hud.messageBox.showPlain(EventBus.translate("$INTRO_TEXT_3"), 2.0f, 0.0f);
    }
}
