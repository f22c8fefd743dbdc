/*
 * Cancel button handler for ConfirmDialog: plays the click sound, then hides the dialog and calls
 * onCancel on the callback that showWithCallback stored.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmCancelListener extends ClickListener {
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        // With no callback set, the click only plays the sound and the dialog stays open.
        if (dialog.callback != null) {
            dialog.hide();
            dialog.callback.onCancel();
        }
    }
}
