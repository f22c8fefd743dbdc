// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.utils;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * An item's custom variables, stored in its customVars string as "name:value" pairs separated by
 * semicolons, e.g. "margin-left:20;horizontal-align:center".
 */
public class CustomVariables {
    private final ObjectMap<String, String> variables = new ObjectMap<>();

    public void loadFromString(String vars) {
        variables.clear();
        if (vars == null) return;
        for (String pair : vars.split(";")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                variables.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
            }
        }
    }

    /** The value, or null if the variable is not set. */
    public String getStringVariable(String key) {
        return variables.get(key);
    }

    /** The value as an integer, or null if the variable is not set or not a number. */
    public Integer getIntegerVariable(String key) {
        String value = variables.get(key);
        if (value == null) return null;
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
