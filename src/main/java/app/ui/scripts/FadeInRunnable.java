package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * When run, adds an action sequence to owner.fullInfo. The runnables inside that sequence are
 * handed this instance.
 */
class FadeInRunnable implements Runnable {

    final DiscoveryPanelScript owner;

    FadeInRunnable(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fullInfo.addAction(Actions.b(Actions.a(new ShowGroupRunnable(this)), Actions.c(1, 1, 0.12f), Actions.a(new ResetTransformRunnable(this))));
    }

}
