/*
 * Runs a sequence on a DiscoveryPanelScript's fadeActor: a ShowRunnable step, a 0.12-second scale
 * to full size, then a DisableTransformRunnable step. Transform is turned off only after the scale
 * ends, since a group without transform ignores scale.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class BlockFadeRunnable implements Runnable {
     final DiscoveryPanelScript owner;

     BlockFadeRunnable(DiscoveryPanelScript script) {
        this.owner = script;
    }

    @Override
    public void run() {
        this.owner.fadeActor.addAction(Actions.sequence(
                Actions.run(
                        new ShowRunnable(this)
                ),
                Actions.scaleTo(
                        1.0f,
                        1.0f,
                        0.12f
                ),
                Actions.run(
                        new DisableTransformRunnable(this)
                )
        ));
    }
}
