package app.ui.dialog;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class MessageOkListener extends f_2 {
    final MessageDialog messageDialog;

    MessageOkListener(MessageDialog dialog) {
        messageDialog = dialog;
    }

    /**
     * Plays the click sound, then hides the message dialog.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        messageDialog.hide();
    }
}
