/*
 * Takes a feature id from the element text; getModes unlocks it in the building manager, resets
 * the UI, then dispatches FEATURE_UNLOCKED with the id.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class UnlockFeatureAction extends TriggerAction {

    private String featureId;

    public UnlockFeatureAction(XmlReader.Element data) {
        this.featureId = data.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().buildingManager.unlockFeature(featureId);
        EventBus.getGame().ui.reset();
        EventBus.dispatch("FEATURE_UNLOCKED", featureId);
    }
}
