package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReportCancelListener extends ClickListener {
    final ReportDialog reportDialog;

    ReportCancelListener(ReportDialog dialog) {
        reportDialog = dialog;
    }

    /**
     * Plays the click sound, then hides. ReportDialog.hide also resets the game feedback.
     */
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        reportDialog.hide();
    }
}
