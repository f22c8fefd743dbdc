package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

import app.core.EventBus;

public class LootArrivalTask extends TriggerAction {

    Long requiredCoins = null;
    HashMap<String, Integer> materials = new HashMap<>();

    public LootArrivalTask(XmlReader.Element data) {
        // An entry named "coins" sets the coin target, and any other name is a material. With
        // duplicate names the last one wins. Non-numeric text throws NumberFormatException.
        for (int i = 0; i < data.b(); i++) {
            XmlReader.Element entry = data.a(i);

            if (entry.c().equals("coins")) {
                requiredCoins = Long.parseLong(entry.d());
            } else {
                materials.put(entry.c(), Integer.parseInt(entry.d()));
            }
        }
    }

    @Override
    public void perform() {
        // The top-up is delayed by 0.2 instead of running at once.
        EventBus.getGame().timer.schedule(0.2f, new LootArrivalRunnable(this));
    }
}
