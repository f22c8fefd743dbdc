/*
 * Runs a sequence on the owner's fullInfo in this order: ShowGroupRunnable, a 0.12 s scale to full
 * size, then ResetTransformRunnable.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class FadeInRunnable implements Runnable {

    final DiscoveryPanelScript owner;

    FadeInRunnable(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fullInfo.addAction(Actions.sequence(Actions.run(new ShowGroupRunnable(this)), Actions.scaleTo(1, 1, 0.12f), Actions.run(new ResetTransformRunnable(this))));
    }

}
