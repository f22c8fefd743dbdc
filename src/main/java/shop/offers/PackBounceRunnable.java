/*
 * Bounces a crystal pack's icon: it scales up to 1.25 over 0.45 s with pow2 easing, back to 1.0
 * over 0.15 s, and then runs a PackRefreshRunnable for the stored actor.
 */
package shop.offers;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PackBounceRunnable implements Runnable {
    final CrystalPackPanel owner;
    final Image icon;
    final CompositeActor actor;

    PackBounceRunnable(CrystalPackPanel owner, Image icon, CompositeActor actor) {
        this.owner = owner;
        this.icon = icon;
        this.actor = actor;
    }

    @Override
    public void run() {
        icon.addAction(Actions.sequence(Actions.scaleTo(1.25f, 1.25f, 0.45f, com.badlogic.gdx.math.Interpolation.pow2), Actions.scaleTo(1.0f, 1.0f, 0.15f), Actions.run(new PackRefreshRunnable(this))));
    }
}
