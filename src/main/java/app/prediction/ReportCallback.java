/*
 * A confirm-dialog callback that restores a reported save. On confirm it clears the support case
 * number, writes the report's data as the save string, and then fires RESTART_APP, so the restart
 * finds the new save. Cancel does nothing.
 */
package app.prediction;

import com.gartevik.demolisher.data.vo.ReportData;

import app.core.EventBus;
import app.ui.dialog.ConfirmDialog;

class ReportCallback implements ConfirmDialog.ConfirmCallback {
    final ReportCallback2 parent;
    final ReportData data;

    ReportCallback(ReportCallback2 parent, ReportData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        EventBus.getGame().progress.clearSupportCaseNumber();
        EventBus.getGame().saveManager.writeSaveString(data.getData());
        EventBus.fire("RESTART_APP");
    }

    @Override
    public void onCancel() {

    }

}
