/*
 * Takes an item id from the element text; getModes adds one of that item through the building
 * manager, then resets the UI.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class AddItemAction extends TriggerAction {

    private String itemId;

    public AddItemAction(XmlReader.Element data) {
        this.itemId = data.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().buildingManager.addItem(itemId, 1);
        EventBus.getGame().ui.reset();
    }
}
