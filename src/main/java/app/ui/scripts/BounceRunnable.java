/*
 * Places the helper dialog's next button at the background image's Y plus 5 scaled height units,
 * then fades it in over a quarter second.
 */
package app.ui.scripts;

import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class BounceRunnable implements Runnable {
    final HelperDialogScript script;

    BounceRunnable(HelperDialogScript helperDialogScript) {
        this.script = helperDialogScript;
    }

    @Override
    public void run() {
        this.script.nextBtn.setY(this.script.backgroundImage.getY() + ViewportHelper.scaleHeight(5.0f));
        this.script.nextBtn.addAction(Actions.fadeIn(0.25f));
    }
}
