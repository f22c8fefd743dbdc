/*
 * Holds one trigger parsed from its XML element: its name, the notification event name it listens
 * for, its action, its condition filter and its multi-use settings. tryFire checks the filter
 * against the event data and runs the action when it passes. TriggerManager decides afterwards
 * whether to disable or retire the trigger, and it reads the getters to build that data.
 */
package game.triggers;

import com.badlogic.gdx.utils.XmlReader;

import game.triggers.action.TriggerAction;

import java.util.HashMap;
import java.util.Set;

public class Trigger {
    private final XmlReader.Element actionNode;
    private TriggerAction actionHandler;
    private ConditionFilter conditions;
    private String triggerName;
    private String notification;
    private boolean multiUse;
    /**
     * TriggerManager sets this after a single-use trigger fires, which makes tryFire return false
     * from then on.
     */
    public boolean disabled = false;
    /**
     * Read only for multi-use triggers; single-use ones keep 0.
     */
    private int dieOffSegment;

    public Trigger(XmlReader.Element triggerNode) {
        triggerName = triggerNode.getAttribute("name");
        this.actionNode = triggerNode.getChildByName("action");
        notification = triggerNode.getAttribute("notification");
        // The element passed here is always named action, so create returns the group wrapper
        // whose children are the real actions.
        actionHandler = TriggerAction.create(triggerNode.getChildByName("action"));
        conditions = new ConditionFilter(triggerNode.getChildByName("filter"));
        multiUse = Boolean.parseBoolean(triggerNode.getAttribute("multiuse", "false"));
        if (multiUse) {
            dieOffSegment = Integer.parseInt(triggerNode.getAttribute("dieOffSegment"));
        }
    }

    /**
     * Runs the action through getModes each time the filter passes. It does not set disabled
     * itself.
     */
    public boolean tryFire(HashMap<String, String> data) {
        if (disabled) {
            return false;
        }
        if (conditions.matches(data)) {
            actionHandler.getModes();
            return true;
        }
        return false;
    }

    public boolean hasCondition(String key) {
        return conditions.hasKey(key);
    }

    public int getDieOffSegment() {
        return dieOffSegment;
    }

    public Set<String> getConditionKeys() {
        return conditions.getKeys();
    }

    public String getName() {
        return triggerName;
    }

    public String getNotification() {
        return notification;
    }

    public boolean isMultiUse() {
        return multiUse;
    }

    public XmlReader.Element getActionData() {
        return actionNode;
    }

    public String getConditionValue(String key) {
        return conditions.getValue(key);
    }

    public TriggerAction getAction() {
        return actionHandler;
    }
}
