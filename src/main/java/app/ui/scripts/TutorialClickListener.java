package app.ui.scripts;

import d.b.b.g.a.a.a_2;

class TutorialClickListener extends d.b.b.g.a.c.f_2 {

    final HelperDialogScript2 owner;

    TutorialClickListener(HelperDialogScript2 owner) {
        this.owner = owner;
    }

    /**
     * Every click hides the tutorial dialog and calls onTutorialStep. Reset and the closing lines
     * happen only while the owner is active.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        owner.game.getPlayScreen().hud.tutorialDialog.hide();
        if (this.owner.active) {
            this.owner.reset();
            // Clearing first drops any closing sequence still pending, so the lines are not
            // scheduled twice.
            this.owner.actor.clearActions();
            // show the closing tutorial lines after a two second delay
            this.owner.actor.addAction(a_2.a(a_2.b(a_2.a(2.0f), a_2.a(new TerraformingTutorialRunnable(this)))));
        }

        owner.game.getPlayScreen().onTutorialStep();
    }

}
