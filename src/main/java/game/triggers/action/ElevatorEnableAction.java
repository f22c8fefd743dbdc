/*
 * Enables or disables the route controller's elevator from the node's text. Boolean.parseBoolean
 * gives true only for true in any letter case, so any other text, or no text, disables it.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class ElevatorEnableAction extends TriggerAction {
    private boolean enabled;

    public ElevatorEnableAction(XmlReader.Element node) {
        enabled = Boolean.parseBoolean(node.getText());
    }

    @Override
    public void getModes() {
        if (enabled) {
            EventBus.getGame().getLocationScreen().routeController.enableElevator();
        } else {
            EventBus.getGame().getLocationScreen().routeController.disableElevator();
        }
    }
}
