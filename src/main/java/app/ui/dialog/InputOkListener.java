package app.ui.dialog;

import d.b.b.g.a.c.f_2;

class InputOkListener extends f_2 {
    final NumberInputDialog inputDialog;

    InputOkListener(NumberInputDialog numberInputDialog) {
        inputDialog = numberInputDialog;
    }

    /**
     * Only hides the dialog. The typed value is not read here.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        inputDialog.hide();
    }
}
