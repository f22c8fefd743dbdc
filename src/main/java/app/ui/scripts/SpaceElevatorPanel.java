/*
 * Runs a space elevator panel: while it is visible, each frame turns the camera's height into a
 * distance label and spins an image as the camera moves up or down. init wires four buttons (up,
 * down, up-all and down-all) to their listeners, and the two down buttons can be hidden or shown
 * on their own. show, hide and the mode callbacks toggle the root's visibility.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import app.game.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SpaceElevatorPanel implements IActorScript {
    final GameScreen game;
    float lastRotation;
    private CompositeActor root;
    private CompositeActor upButton;
    private CompositeActor downButton;
    private CompositeActor upAllButton;
    private CompositeActor downAllButton;
    private Label distanceLabel;
    private Image spinner;
    private int lastDistance;
    private String distanceText = "0";

    public SpaceElevatorPanel(GameScreen game) {
        this.game = game;
    }

    @Override
    public void act(float delta) {
        if (!root.isVisible()) {
            return;
        }

        // Distance shown in steps of 80 units, offset by 5
        float bound = game.getCameraBounds().y - (game.getPlayScreen().effectPool.getWorldHeight() * 0.5f);
        // With bound as camera y minus half the world height: -400 gives -floor(-5) - 5 = 0, -401
        // floors to -6 and gives 1, and 0 gives -5.
        int distance = -MathUtils.floor((bound) / 80) - 5;
        // A new string is built only when the distance changes; the label gets the cached text
        // every frame.
        if (lastDistance != distance) {
            lastDistance = distance;
            distanceText = Integer.toString(distance);
        }
        distanceLabel.setText(distanceText);
        // Camera travel of 30 units turns the spinner 10 degrees. lastRotation starts at 0, and it
        // does not change while the panel is hidden.
        spinner.rotateBy((game.getCameraBounds().y - lastRotation) / 3);
        lastRotation = game.getCameraBounds().y;
    }

    public void hideDownButtons() {
        downButton.setVisible(false);
        downAllButton.setVisible(false);
    }

    public void hide() {
        root.setVisible(false);
    }

    public void show() {
        root.setVisible(true);
    }

    public void showDownButtons() {
        downButton.setVisible(true);
        downAllButton.setVisible(true);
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
        upAllButton = (CompositeActor) root.getItem("upAll");
        downAllButton = (CompositeActor) root.getItem("downAll");

        upButton.addListener(new ElevatorButtonListener(this));
        downButton.addListener(new ElevatorButtonListener2(this));
        upAllButton.addListener(new ZoomInClickListener(this));
        downAllButton.addListener(new ZoomOutClickListener(this));
    }

    @Override
    public void dispose() {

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
