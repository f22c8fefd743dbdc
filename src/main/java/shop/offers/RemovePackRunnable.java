/*
 * Takes the target image off its parent when run, so it can end an action sequence.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RemovePackRunnable implements Runnable {
    final CrystalPackPanel owner;
    final Image target;

    RemovePackRunnable(CrystalPackPanel owner, Image target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        target.remove();
    }
}
