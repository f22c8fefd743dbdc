/*
 * Reads a material name from the element text and a count attribute that defaults to 1; getModes
 * defers the grant through the game timer.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class GrantItemAction extends TriggerAction {

    String itemName;
    int count;

    public GrantItemAction(XmlReader.Element data) {
        this.itemName = data.getText();
        // A count that is not an integer throws NumberFormatException while the action is built.
        this.count = Integer.parseInt(data.getAttribute("count", "1"));
    }

    @Override
    public void getModes() {
        // The ItemGrantRunnable runs 0.1 seconds later and reads itemName and count from this
        // action at that time.
        EventBus.getGame().timer.schedule(0.1f, new ItemGrantRunnable(this));
    }
}
