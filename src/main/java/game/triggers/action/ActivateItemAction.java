/*
 * Reads an item id from the element's text; getModes activates that item through the building
 * manager, then resets the UI.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class ActivateItemAction extends TriggerAction {

    private String itemId;

    public ActivateItemAction(XmlReader.Element data) {
        this.itemId = data.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().buildingManager.activateItem(itemId);
        EventBus.getGame().ui.reset();
    }
}
