/*
 * Unlocks the special asteroid named by the node's text, then saves the config store and refreshes
 * it.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class UnlockSpecialAsteroidAction extends TriggerAction {
    private String asteroidName;

    public UnlockSpecialAsteroidAction(XmlReader.Element node) {
        asteroidName = node.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().state.getAsteroidData().unlockSpecialAsteroid(asteroidName);
        EventBus.getGame().configStore.save();
        EventBus.getGame().configStore.refresh();
    }
}
