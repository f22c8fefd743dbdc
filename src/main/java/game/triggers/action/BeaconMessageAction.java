/*
 * Each time it runs, adds a beacon message to the game state, using the title and message text
 * read once from its child elements.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class BeaconMessageAction extends TriggerAction {
    private String title;
    private String message;

    public BeaconMessageAction(XmlReader.Element node) {
        title = node.getChildByName("title").getText();
        message = node.getChildByName("message").getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().state.addBeaconMessage(title, message);
    }
}
