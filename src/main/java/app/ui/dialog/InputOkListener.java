/*
 * OK button handler for NumberInputDialog. Like the close handler, a click only hides the dialog
 * and reads nothing from its input.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class InputOkListener extends ClickListener {
    final NumberInputDialog inputDialog;

    InputOkListener(NumberInputDialog numberInputDialog) {
        inputDialog = numberInputDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        inputDialog.hide();
    }
}
