/*
 * Shows the current floor name over the shaft view, driven by event bus messages. FLOOR_CHANGED
 * sets the text through setFloor, which caches the shown index in floorIndex. Targeting the
 * rooftop shows the rooftop name, while moving toward crossroad, mine or underground starts
 * pulseLabel's fade-out. Floor 0 hides the whole root and clears the cache.
 */
package app.ui.scripts;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FloorLabelScript implements IActorScript, EventListener {
    private final GameScreen owner;
    private CompositeActor root;
    /**
     * The value -2 means no floor is shown; -1 is the rooftop and 0 hides the label, so -2 forces
     * the next setFloor call to update.
     */
    private int floorIndex = -2;
    private Label floorLabel;

    public FloorLabelScript(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    final void resetFloor() {
        this.root.setVisible(false);
        floorIndex = -2;
    }

    private void pulseLabel() {
        this.floorLabel.clearActions();
        // The label fades out over 0.2 s before RefreshTask2 runs with this script.
        this.floorLabel.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new RefreshTask2(this))));
    }

    private void showRoot() {
        this.root.setVisible(true);
    }

    @Override
    public void act(float dt) {
    }

    @Override
    public String[] getEvents() {
        return new String[]{"FLOOR_CHANGED", "MODE_TARGETED", "MODE_CHANGED"};
    }

    @Override
    public void init(CompositeActor root) {
        EventBus.addListener(this);
        this.root = root;
        this.floorLabel = (Label) (this.root).getItem("floorName");
        ((Image) root.getItem("bg")).remove();
        resetFloor();
    }

    private void setFloor(int floor) {
        // A repeated floor is skipped, so duplicate FLOOR_CHANGED events do not restart the
        // fade-in.
        if (floor != floorIndex) {
            if (floor == 0) {
                resetFloor();
                return;
            }
            String text;
            if (floor == -1) {
                text = EventBus.translate("$CD_ROOFTOP");
            } else {
                text = EventBus.translateFormat("$CD_FLOOR", floor);
            }
            this.floorLabel.setText(text);
            this.floorLabel.clearActions();
            // clearActions drops a running fade-out, so the new text fades in over 0.5 s.
            this.floorLabel.addAction(Actions.fadeIn(0.5f));
            this.floorIndex = floor;
        }
    }

    @Override
    public void onEvent(String eventType, Object data) {
        if (eventType.equals("MODE_TARGETED")) {
            ShaftController.Mode mode = (ShaftController.Mode) data;
            if (mode == ShaftController.Mode.ROOFTOP) {
                setFloor(-1);
                showRoot();
            } else if (mode == ShaftController.Mode.CROSSROAD || mode == ShaftController.Mode.MINE) {
                pulseLabel();
            }
        }
        // the shaft that came to an area straight from the floors (the time travel's end scrolls from the rooftop to the
        // beacon's area) shows no floor's name under the area's header
        if (eventType.equals("MODE_CHANGED") && data == ShaftController.Mode.UNDERGROUND) {
            pulseLabel();
        }
        if (eventType.equals("FLOOR_CHANGED")) {
            setFloor((Integer) data);
            // Floor 0 was already hidden by setFloor through resetFloor, so only non-zero floors
            // show the root again.
            if ((Integer) data != 0) {
                showRoot();
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }
}
