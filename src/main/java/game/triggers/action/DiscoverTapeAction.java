/*
 * Records the tape named by the node's text as found in the game state.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class DiscoverTapeAction extends TriggerAction {
    String tapeName;

    public DiscoverTapeAction(XmlReader.Element node) {
        tapeName = node.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().state.addFoundTape(tapeName);
    }
}
