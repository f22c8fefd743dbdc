/*
 * Runs a named in-game step. Only start_final_terraforming_movie does anything; other names are
 * ignored.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.game.ButtonNames;
import app.core.EventBus;

public class IngameAction extends TriggerAction {
    private String actionName;

    public IngameAction(XmlReader.Element node) {
        actionName = node.getText();
    }

    @Override
    public void getModes() {
        if (actionName.equals("start_final_terraforming_movie")) {
            // Slows the route to 0.2 and refreshes the HUD before the movie view starts.
            EventBus.getGame().getLocationScreen().routeController.setSpeed(0.2f);
            EventBus.getGame().getLocationScreen().hud.refresh();
            // the refresh opens the indexes panel (and hides the building panels): it goes, the movie shows whole
            EventBus.getGame().getLocationScreen().getTipsManager().removeDialog();
            EventBus.getGame().world.terraformingView.start();
            // The feature unlock is saved, and the config store refreshed, only after the movie
            // has started.
            EventBus.getGame().state.unlockFeature(ButtonNames.terraformingFinalMovieStart);
            EventBus.getGame().configStore.save();
            EventBus.getGame().configStore.refresh();
        }
    }
}
