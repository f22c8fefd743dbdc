/*
 * Shows or hides the building dialog layer and the dialog manager's layer together, using the
 * node's text parsed as a boolean; anything but true hides them.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class EnableBuildingDialogsAction extends TriggerAction {
    private boolean visible;

    public EnableBuildingDialogsAction(XmlReader.Element node) {
        visible = Boolean.parseBoolean(node.getText());
    }

    @Override
    public void getModes() {
        EventBus.getGame().uiRoot.buildingDialogLayer.setVisible(visible);
        EventBus.getGame().dialogManager.layer.setVisible(visible);
    }
}
