/*
 * Runs a building elevator panel: while it is visible, each frame in building or rooftop mode
 * shows the route controller's floor index, and in every mode spins an image as the camera moves
 * up or down. init wires the up and down buttons to listeners that send elevator events through
 * EventBus. show, hide and the mode callbacks only toggle the root, so init must come first.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import app.camera.ShaftController;
import app.game.GameScreen;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BuildingElevatorPanel implements IActorScript {
    final GameScreen game;
    /**
     * Camera y from the last visible frame. It starts at 0 and does not change while the panel is
     * hidden.
     */
    float lastRotation;
    /**
     * Set from game.getPlayScreen() by the up and down listeners on their first press.
     */
    LocationScreen playScreen;
    private CompositeActor root;
    private CompositeActor upButton;
    private CompositeActor downButton;
    private Label distanceLabel;
    private Image spinner;
    private int lastFloor;
    private String distanceText = "0";

    public BuildingElevatorPanel(GameScreen game) {
        this.game = game;
    }

    @Override
    public void act(float delta) {
        if (!root.isVisible()) {
            return;
        }
        // The floor number is only shown inside buildings and on rooftops
        if (game.getPlayScreen().routeController.getMode() == ShaftController.Mode.BUILDINGS
                || game.getPlayScreen().routeController.getMode() == ShaftController.Mode.ROOFTOP) {
            // The string is rebuilt only when the floor changes. In other modes the label keeps
            // its last text.
            if (lastFloor != game.getPlayScreen().routeController.getFloorIndex()) {
                lastFloor = game.getPlayScreen().routeController.getFloorIndex();
                distanceText = "" + lastFloor;
            }
            distanceLabel.setText(distanceText);
        }

        // When camera y goes from 90 to 120, the spinner turns 10 degrees; moving back down turns
        // it back.
        spinner.rotateBy((game.getCameraBounds().y - lastRotation) / 3);
        lastRotation = game.getCameraBounds().y;
    }

    @Override
    public void init(CompositeActor item) {
        root = item;
        distanceLabel = (Label) root.getItem("distanceLbl");
        spinner = (Image) root.getItem("mator");
        // Alignment 1 is Align.center, so the spinner turns about its middle.
        spinner.setOrigin(1);
        upButton = (CompositeActor) root.getItem("up");
        downButton = (CompositeActor) root.getItem("down");

        upButton.addListener(new ElevatorUpListener(this));
        downButton.addListener(new ElevatorDownListener(this));
    }

    @Override
    public void dispose() {

    }

    public void show() {
        root.setVisible(true);
    }

    public void hide() {
        root.setVisible(false);
    }

    /** Same as show: the panel is shown on Earth. */
    public void onEarthMode() {
        show();
    }

    /** Same as hide: the panel is hidden in terraforming mode. */
    public void onTerraformingMode() {
        hide();
    }
}
