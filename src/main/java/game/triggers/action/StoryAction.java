/*
 * Plays the script named by the script child, but only while the location screen is on earth;
 * elsewhere, running it does nothing.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;
import app.screen.effects.LocationScreen;

public class StoryAction extends TriggerAction {
    private String scriptName;

    public StoryAction(XmlReader.Element node) {
        scriptName = node.getChildByName("script").getText();
    }

    @Override
    public void getModes() {
        LocationScreen ls = EventBus.getGame().getLocationScreen();
        if (ls.location == LocationScreen.LocationType.EARTH) {
            EventBus.getGame().scripts.get(scriptName).play();
        }
    }
}
