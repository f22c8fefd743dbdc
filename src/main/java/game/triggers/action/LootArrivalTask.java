/*
 * Parses child elements into minimum amounts; getModes schedules a LootArrivalRunnable on the game
 * timer 0.2 seconds later to top them up.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

import app.core.EventBus;

public class LootArrivalTask extends TriggerAction {

    Long requiredCoins = null;
    HashMap<String, Integer> materials = new HashMap<>();

    public LootArrivalTask(XmlReader.Element data) {
        for (int i = 0; i < data.getChildCount(); i++) {
            XmlReader.Element entry = data.getChild(i);

            // A child named coins sets the coin minimum; any other child name is taken as a
            // material with an integer amount, and a repeated name keeps its last value.
            if (entry.getName().equals("coins")) {
                requiredCoins = Long.parseLong(entry.getText());
            } else {
                materials.put(entry.getName(), Integer.parseInt(entry.getText()));
            }
        }
    }

    @Override
    public void getModes() {
        EventBus.getGame().timer.schedule(0.2f, new LootArrivalRunnable(this));
    }
}
