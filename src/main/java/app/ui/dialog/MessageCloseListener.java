/*
 * Handles MessageDialog's title-bar close button on touch up: plays the click sound and hides the
 * dialog before the base touch up handling runs.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MessageCloseListener extends ClickListener {
    final MessageDialog messageDialog;

    MessageCloseListener(MessageDialog dialog) {
        messageDialog = dialog;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        EventBus.getGame().soundManager.playSound("button_click");
        messageDialog.hide();
        super.touchUp(event, x, y, pointer, button);
    }
}
