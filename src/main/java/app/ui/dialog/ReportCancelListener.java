package app.ui.dialog;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ReportCancelListener extends f_2 {
    final ReportDialog reportDialog;

    ReportCancelListener(ReportDialog dialog) {
        reportDialog = dialog;
    }

    /**
     * Plays the click sound, then hides. ReportDialog.hide also resets the game feedback.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        reportDialog.hide();
    }
}
