/*
 * Character filter for the report text area. New characters are accepted while the text holds 400
 * or fewer, so at most 401 can be typed.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class ReportTextFilter implements TextField.TextFieldFilter {
    final ReportDialog reportDialog;

    ReportTextFilter(ReportDialog dialog) {
        reportDialog = dialog;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        if (reportDialog.reportField.getText().length() <= 400) {
            return true;
        }
        return false;
    }
}
