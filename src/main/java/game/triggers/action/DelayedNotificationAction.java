/*
 * Fires the EventBus event named by the node's text half a second after running, by scheduling a
 * DelayedNotificationTask on the special-effects timer.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class DelayedNotificationAction extends TriggerAction {
    String notificationName;

    public DelayedNotificationAction(XmlReader.Element node) {
        notificationName = node.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().specialEffects.runAfterDelay(0.5f, new DelayedNotificationTask(this));
    }
}
