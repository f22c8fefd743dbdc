package app.ui.dialog;

import d.b.b.g.a.b.F;

class EmailLengthFilter implements F.e_2 {
    final ReportDialog reportDialog;

    EmailLengthFilter(ReportDialog dialog) {
        reportDialog = dialog;
    }

    @Override
    public boolean a(F textField, char c) {
        // Accepts while the current email text is at most 100 characters. c is ignored.
        if (reportDialog.emailField.r().length() <= 100) {
            return true;
        }
        return false;
    }
}
