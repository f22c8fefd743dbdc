/*
 * Character filter for the report dialog's email field that stops accepting typed characters once
 * the field holds more than 100.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class EmailLengthFilter implements TextField.TextFieldFilter {
    final ReportDialog reportDialog;

    EmailLengthFilter(ReportDialog dialog) {
        reportDialog = dialog;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        // The check uses the length before the new character, so typing stops at 101 characters.
        if (reportDialog.emailField.getText().length() <= 100) {
            return true;
        }
        return false;
    }
}
