package app.ui.dialog;

import d.b.b.g.a.b.F;

class ReportTextFilter implements F.e_2 {
    final ReportDialog reportDialog;

    ReportTextFilter(ReportDialog dialog) {
        reportDialog = dialog;
    }

    @Override
    public boolean a(F textField, char c) {
        // Accepts while the current report text is at most 400 characters. c itself is not
        // examined.
        if (reportDialog.reportField.r().length() <= 400) {
            return true;
        }
        return false;
    }
}
