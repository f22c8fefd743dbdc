/*
 * On a click, hides the tutorial dialog. If the HelperDialogScript2 is active, it resets it and
 * replaces its actor's actions with a delayed TerraformingTutorialRunnable. In every case it
 * reports a tutorial step to the play screen.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class TutorialClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final HelperDialogScript2 owner;

    TutorialClickListener(HelperDialogScript2 owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        owner.game.getPlayScreen().hud.tutorialDialog.hide();
        if (this.owner.active) {
            this.owner.reset();
            this.owner.actor.clearActions();
            // show the closing tutorial lines after a two second delay
            this.owner.actor.addAction(Actions.after(Actions.sequence(Actions.delay(2.0f), Actions.run(new TerraformingTutorialRunnable(this)))));
        }

        owner.game.getPlayScreen().onTutorialStep();
    }

}
