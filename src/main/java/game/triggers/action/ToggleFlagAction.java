/*
 * Parses the element text as a boolean; getModes marks the rate dialog as shown when it is true
 * and otherwise resets it.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.ui.dialog.RateDialog;

public class ToggleFlagAction extends TriggerAction {

    boolean enabled;

    public ToggleFlagAction(XmlReader.Element data) {
        // Any text other than true, in any letter case, parses as false.
        this.enabled = Boolean.parseBoolean(data.getText());
    }

    @Override
    public void getModes() {
        if (enabled) {
            RateDialog.markShown();
        } else {
            RateDialog.resetShown();
        }
    }
}
