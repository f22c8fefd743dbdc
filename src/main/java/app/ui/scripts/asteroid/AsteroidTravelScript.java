/*
 * Switches the bottom of the asteroid modal between a travel label with its icon and a
 * probing-cost item. init attaches a ProbeCostScript to the probing item and applies the active
 * asteroid's state. ASTEROID_STATE_CHANGED events from EventBus reapply the state with their
 * payload. updateState checks the observatory first: while it is probing, the finish cost is shown
 * instead of the asteroid state. init must run before events arrive or updateState is called,
 * because both use the fields it sets.
 */
package app.ui.scripts.asteroid;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ViewportHelper;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * script for the bottom part of the asteroid selection modal: switches between the
 * travel label with its icon and the probing item depending on the asteroid state
 */
public class AsteroidTravelScript implements IActorScript, EventListener {
    private Label travelLabel;
    private Image icon;
    private AsteroidState state;
    private CompositeActor probingItem;
    private ProbeCostScript probeScript;

    public AsteroidTravelScript() {
        EventBus.addListener(this);
    }

    public void refreshPrice() {
        // probeScript exists only after init, so before that this call does nothing.
        if (probeScript != null) {
            probeScript.applyPriceColor();
        }
    }

    private boolean showObservatoryIfReady() {
        // Uses the first script registered under "observatory_building". The list must be
        // non-empty, and its first element must be an ObservatoryBuildingScript.
        ObservatoryBuildingScript obs = (ObservatoryBuildingScript) EventBus.getGame().managers.get(BuildingManager.class).getAllScriptsById("observatory_building").get(0);
        if (obs.isProbing()) {
            icon.setVisible(false);
            travelLabel.setVisible(false);
            probingItem.setVisible(true);
            AsteroidTimingVO.PriceVO nextPrice = obs.getRenderIndex();
            probeScript.showFinishCost(nextPrice);
            // Returning true tells updateState to skip the asteroid state, so the finish cost
            // stays shown.
            return true;
        }
        return false;
    }

    public void updateState() {
        if (!showObservatoryIfReady()) {
            applyState(EventBus.getGame().asteroids.getStateOf(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId()));
            // The probe cost text is restored after any state, even PROBED or VISITED where
            // applyState hides the probing item.
            probeScript.showProbeCost();
        }

    }

    @Override
    public void init(CompositeActor item) {
        travelLabel = (Label) item.getItem("travelTxt");
        icon = (Image) item.getItem("icon");
        probingItem = (CompositeActor) item.getItem("probingItem");
        probeScript = new ProbeCostScript();
        probingItem.addScript(probeScript);
        applyState(EventBus.getGame().asteroids.getStateOf(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId()));
    }

    private void applyState(AsteroidState state) {
        // Only the four listed states change visibility. Any other state leaves the views as they
        // were.
        switch (state) {
            case UNPROBED:
            case LOCKED:
                icon.setVisible(false);
                travelLabel.setVisible(false);
                probingItem.setVisible(true);
                break;
            case PROBED:
            case VISITED:
                icon.setVisible(true);
                travelLabel.setVisible(true);
                travelLabel.setText(EventBus.translate("$O2D_LBL_TRAVEL"));
                // Places the label 3 scaled units to the right of the icon's right edge.
                travelLabel.setX(icon.getX() + icon.getWidth() + ViewportHelper.scaleWidth(3f));
                probingItem.setVisible(false);
                break;
        }
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void onEvent(String eventID, Object payload) {
        if(eventID.equals("ASTEROID_STATE_CHANGED")){
            // The payload must be an AsteroidState, or the cast throws.
            state = (AsteroidState)payload;
            applyState(state);
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"ASTEROID_STATE_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
