package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MessageOkListener extends ClickListener {
    final MessageDialog messageDialog;

    MessageOkListener(MessageDialog dialog) {
        messageDialog = dialog;
    }

    /**
     * Plays the click sound, then hides the message dialog.
     */
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        messageDialog.hide();
    }
}
