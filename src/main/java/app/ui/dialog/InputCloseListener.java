package app.ui.dialog;

import d.b.b.g.a.c.f_2;

class InputCloseListener extends f_2 {
    final NumberInputDialog inputDialog;

    InputCloseListener(NumberInputDialog numberInputDialog) {
        inputDialog = numberInputDialog;
    }

    /**
     * Only hides the dialog, and plays no click sound.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        inputDialog.hide();
    }
}
