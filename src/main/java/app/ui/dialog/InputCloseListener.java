/*
 * Close button handler for NumberInputDialog: a click only hides the dialog, with no sound and no
 * check of the typed text.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class InputCloseListener extends ClickListener {
    final NumberInputDialog inputDialog;

    InputCloseListener(NumberInputDialog numberInputDialog) {
        inputDialog = numberInputDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        inputDialog.hide();
    }
}
