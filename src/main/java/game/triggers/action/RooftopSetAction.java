/*
 * Sets the rooftop item to the node's text and saves at once. An element with no text sets an
 * empty id.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class RooftopSetAction extends TriggerAction {
    private String rooftopId;
    public RooftopSetAction (XmlReader.Element node) {
        rooftopId = node.getText();
        if (rooftopId == null) {
            rooftopId = "";
        }
    }

    @Override
    public void getModes() {
        EventBus.getGame().state.setRoofItem(rooftopId);
        EventBus.getGame().configStore.save();
    }
}
