/*
 * Closes the report dialog with a click sound when a press on its actor is released, then passes
 * the release on to ClickListener; acting in touchUp rather than clicked, it closes even if the
 * pointer has left the actor.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackTouchListener extends ClickListener {
    final ReportDialog dialog;

    BackTouchListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        EventBus.getGame().soundManager.playSound("button_click");
        this.dialog.hide();
        super.touchUp(event, x, y, pointer, button);
    }
}
