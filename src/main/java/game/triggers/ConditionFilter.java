/*
 * Holds the conditions of one trigger's filter element, keyed by each child element's name, and
 * tests a map of string event values against them. Each condition compares the value under its key
 * using its operand attribute, which is equals when absent. Trigger builds one per trigger and
 * calls matches from tryFire. TriggerManager reads the keys and values to decide which extra
 * values to put into the map it passes in.
 */
package game.triggers;

import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConditionFilter {
    /**
     * A later child with the same name replaces an earlier one, so each key holds only one
     * condition.
     */
    HashMap<String, XmlReader.Element> conditions = new HashMap<>();

    /**
     * condNode must be non-null. An empty filter gives no conditions and matches any data.
     */
    public ConditionFilter(XmlReader.Element condNode) {
        for (int i = 0; i < condNode.getChildCount(); i++) {
            XmlReader.Element child = condNode.getChild(i);
            conditions.put(child.getName(), child);
        }
    }

    /** Returns true when every condition holds for the given data; unknown operands are ignored. */
    public boolean matches(HashMap<String, String> data) {
        // Set true on the first failing condition, so the returned result is its negation.
        boolean satisfied = false;
        for (Map.Entry<String, XmlReader.Element> entry : conditions.entrySet()) {
            String key = entry.getKey();
            XmlReader.Element cond = entry.getValue();
            String operand = cond.getAttribute("operand", "equals");
            String condValue = cond.getText();
            if (operand.equals("equals")) {
                if (data.get(key) == null || !data.get(key).equals(condValue)) {
                    satisfied = true;
                    break;
                }
            } else if (operand.equals("more")) {
                if (data.get(key) == null) {
                    satisfied = true;
                    continue;
                }
                if (Long.parseLong(condValue) >= Long.parseLong(data.get(key))) {
                    satisfied = true;
                    break;
                }
            } else if (operand.equals("less")) {
                if (Long.parseLong(condValue) <= Long.parseLong(data.get(key))) {
                    satisfied = true;
                    break;
                }
            } else if (operand.equals("neq")) {
                if (data.get(key) != null && data.get(key).equals(condValue)) {
                    satisfied = true;
                    break;
                }
            }
        }

        return !satisfied;
    }

    /**
     * The key must exist, so check it with hasKey first; for an unknown key get yields null and
     * getText throws.
     */
    public String getValue(String key) {
        return conditions.get(key).getText();
    }

    public boolean hasKey(String key) {
        return conditions.containsKey(key);
    }

    /**
     * Returns the map's live key view.
     */
    public Set<String> getKeys() {
        return conditions.keySet();
    }
}
