/*
 * Holds a condition id from the element text; getModes asks the building manager to check it, and
 * only when it passes refreshes the world and shows the building panel's dialog.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class ConditionalAction extends TriggerAction {

    private String conditionId;

    public ConditionalAction(XmlReader.Element data) {
        conditionId = data.getText();
    }

    @Override
    public void getModes() {
        if (!EventBus.getGame().buildingManager.checkCondition(conditionId)) {
            return;
        }
        EventBus.getGame().getScreen().world.refresh();
        EventBus.getGame().getScreen().buildingPanel.showDialog();
    }
}
