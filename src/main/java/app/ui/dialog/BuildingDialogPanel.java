package app.ui.dialog;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;

/**
 * Shows the dialog of the building the shaft stops at ("BUILDING_SELECTED", "FLOOR_SELECTED"):
 * each script builds its own dialog, this adds it to the UI stage's building dialog layer, activates it and slides it
 * up from below the screen, and a new building's dialog shows its deploy progress at once; leaving the building, or its cave
 * collapsing ("EXPEDITION_BUILDING_DESTROY"), hides it again ("BUILDING_DIALOG_HIDDEN"). An
 * empty segment opens the new-building panel with the underground blueprints of its floor.
 */
public class BuildingDialogPanel implements EventListener {

    private final GameScreen game;
    private BuildingDialog shown;

    public BuildingDialogPanel(GameScreen game) {
        this.game = game;
        EventBus.addListener(this);
    }

    public BuildingDialog getShown() {
        return shown;
    }

    public void show(AbstractBuildingScript script) {
        BuildingDialog dialog = script.getBuildingView();
        if (dialog == shown) {
            return;
        }
        hide();
        shown = dialog;
        game.uiRoot.buildingDialogLayer.addActor(dialog);
        dialog.setX((game.uiRoot.getWidth() - dialog.getWidth()) / 2);
        dialog.setY(-dialog.getHeight());
        dialog.clearActions();
        dialog.addAction(Actions.moveTo(dialog.getX(), 0, 0.3f, Interpolation.pow2Out));
        dialog.activate();
    }

    public void hide() {
        if (shown == null) {
            return;
        }
        shown.deactivate();
        shown.clearActions();
        shown.remove();
        shown = null;
        EventBus.fire("BUILDING_DIALOG_HIDDEN");
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public String[] getEvents() {
        return new String[]{"BUILDING_SELECTED", "FLOOR_SELECTED", "BUILDING_CREATED", "EMPTY_SEGMENT_SELECTED", "MODE_TARGETED",
                "BUILDING_TARGETED", "FLOOR_TARGETED", "EMPTY_SEGMENT_TARGETED", "INPUT_SWIPE", "LOCATION_MODE_CHANGED",
                "EXPEDITION_BUILDING_DESTROY"};
    }

    @Override
    public void onEvent(String event, Object data) {
        // Leaving the location (a sideways swipe to the terraforming planet) drops a move begun there,
        // and the building's dialog goes with it: nothing of the old location stays over the new one.
        if (event.equals("LOCATION_MODE_CHANGED")) {
            game.getPlayScreen().getSpaceScene().cancelMove();
            hide();
            return;
        }
        // While a building is being moved its dialog stays, so that Move can set it down; going to the
        // crossroad, the mine or the rooftop drops the move (BuildingManager), and the dialog goes too.
        boolean dropsMove = data == ShaftController.Mode.CROSSROAD || data == ShaftController.Mode.MINE
                || data == ShaftController.Mode.ROOFTOP;
        if (game.getPlayScreen().getSpaceScene().isScriptActive() && !dropsMove) {
            return;
        }
        if (event.equals("BUILDING_SELECTED") || event.equals("FLOOR_SELECTED") || event.equals("BUILDING_CREATED")) {
            if (data != null) {
                show((AbstractBuildingScript) data);
            }
        } else if (event.equals("EMPTY_SEGMENT_SELECTED")) {
            hide();
            ShaftController shaft = game.getPlayScreen().shaftController;
            game.buildingDialog.setBuildingType(1);
            game.buildingDialog.setFloor(game.getPlayScreen().getSegments().getFloor(shaft.getSegmentIndex()));
        } else {
            hide();
        }
    }
}
