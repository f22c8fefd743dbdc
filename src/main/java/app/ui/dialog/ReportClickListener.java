/*
 * Sends a support report and closes the report dialog when its button is clicked, with a click
 * sound first. The report combines the player's user id and name, the typed report and email, the
 * save data and the device and app details from platformUtils.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReportClickListener extends ClickListener {
    final ReportDialog dialog;

    ReportClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        // Both text fields are read at the moment of the click.
        EventBus.getGame().supportManager.sendReport(EventBus.getGame().dataManager.getUserId(), EventBus.getGame().dataManager.getPlayerName(), this.dialog.reportField.getText(), this.dialog.emailField.getText(), EventBus.getGame().saveManager.getSaveData(), EventBus.getGame().platformUtils.getDeviceName(), EventBus.getGame().platformUtils.getVersion(), EventBus.getGame().platformUtils.getAppVersionName());
        this.dialog.hide();
    }
}
