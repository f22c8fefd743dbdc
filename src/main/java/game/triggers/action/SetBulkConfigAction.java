/*
 * Writes the node's text into the config store under its key attribute without saving.
 * TriggerManager's save after a firing persists it.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class SetBulkConfigAction extends TriggerAction {
    private String key;
    private String value;

    public SetBulkConfigAction (XmlReader.Element node) {
        key = node.getAttribute("key");
        value = node.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().configStore.set(key, value);
    }
}
