package app.ui.dialog;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class MessageCloseListener extends f_2 {
    final MessageDialog messageDialog;

    MessageCloseListener(MessageDialog dialog) {
        messageDialog = dialog;
    }

    /**
     * Hides on touch release, then passes the event on to the base handler.
     */
    @Override
    public void touchUp(d.b.b.g.a.f_2 event, float x, float y, int pointer, int button) {
        EventBus.getGame().soundManager.playSound("button_click");
        messageDialog.hide();
        super.touchUp(event, x, y, pointer, button);
    }
}
