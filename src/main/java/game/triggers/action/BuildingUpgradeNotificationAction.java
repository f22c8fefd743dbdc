/*
 * Sends an EventBus string event named by the node's notification attribute. It carries the
 * building id and the level as the raw text of the buildingID and level children.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class BuildingUpgradeNotificationAction extends TriggerAction {
    private String notification;
    private String buildingId;
    private String level;

    public BuildingUpgradeNotificationAction(XmlReader.Element node) {
        notification = node.getAttribute("notification");
        buildingId = node.getChildByName("buildingID").getText();
        level = node.getChildByName("level").getText();
    }

    @Override
    public void getModes() {
        EventBus.sendEventStr(notification, buildingId, level);
    }
}
