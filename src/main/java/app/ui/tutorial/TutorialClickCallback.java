/*
 * Forwards each click that the splash stage reports to the tutorial helper's onTapped.
 */
package app.ui.tutorial;

import splash.stage.SplashStage;

class TutorialClickCallback implements SplashStage.ClickCallback {
    final TutorialHelper tutorial;

    TutorialClickCallback(TutorialHelper tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void clicked() {
        tutorial.onTapped();
    }
}
