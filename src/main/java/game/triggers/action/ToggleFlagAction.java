package game.triggers.action;

import com.badlogic.gdx.utils.aa;

import app.ui.dialog.RateDialog;

public class ToggleFlagAction extends TriggerAction {

    boolean enabled;

    public ToggleFlagAction(aa.a_2 data) {
        // Boolean.parseBoolean gives true only for "true", ignoring case. Any other text, or null,
        // leads to resetShown.
        this.enabled = Boolean.parseBoolean(data.d());
    }

    @Override
    public void perform() {
        if (enabled) {
            RateDialog.markShown();
        } else {
            RateDialog.resetShown();
        }
    }
}
