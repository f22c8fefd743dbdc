/*
 * Drives the cave actor on the play screen. init wires the click listener, registers the actor
 * with a BlockPathMover and shows it only if the transfer button is unlocked. showHint sets
 * hintShown and points the tutorial arrow at the cave; the next click on Earth, through
 * CaveButtonListener, clears the flag and hides the tutorial. The show, hide and mode methods all
 * route to showCave or hideCave.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.game.ButtonNames;
import app.game.GameScreen;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CaveScript implements IActorScript {

    final GameScreen owner;
    CompositeActor caveActor;
    private Label distanceLabel;
    private final BlockPathMover mover;
    /**
     * Set by showHint and cleared by onClicked; CaveButtonListener reads it to decide whether a
     * click must also hide the tutorial.
     */
    boolean hintShown;

    public CaveScript(GameScreen gameScreen, BlockPathMover mover) {
        this.owner = gameScreen;
        this.mover = mover;
    }

    public void onClicked() {
        this.hintShown = false;
        this.owner.getPlayScreen().hud.tutorial.hide();
    }

    @Override
    public void act(float dt) {
    }

    public void hideCave() {
        this.caveActor.setVisible(false);
    }

    public void showCave() {
        // Because of this unlock check, showCave can leave the cave hidden, while hideCave hides
        // it unconditionally.
        if (EventBus.getGame().player.isUnlocked(ButtonNames.transferButton)) {
            this.caveActor.setVisible(true);
        }
    }

    @Override
    public void init(CompositeActor actor) {
        this.caveActor = actor;
        this.distanceLabel = (Label) this.caveActor.getItem("distanceLbl");
        this.caveActor.addListener(new CaveButtonListener(this));
        moveCave();
        if (EventBus.getGame().player.isUnlocked(ButtonNames.transferButton)) {
            showCave();
        } else {
            hideCave();
        }
    }

    public void moveCave() {
        // The path runs from the actor's x to minus its x plus 1.5 widths, at constant y; for
        // example, x 100 and width 40 end at -160, past the left edge.
        this.mover.register(this.caveActor, new BlockPathMover.PathPoints(BlockPathMover.PathPoint.END, BlockPathMover.PathPoint.START, BlockPathMover.PathPoint.END, this.caveActor.getX(), -(this.caveActor.getX() + ((this.caveActor.getWidth() * 3.0f) / 2.0f)), this.caveActor.getY(), this.caveActor.getY()));
    }

    @Override
    public void dispose() {
    }

    public void showHint() {
        showCave();
        this.hintShown = true;
        this.owner.getPlayScreen().hud.tutorial.show(EventBus.translate("$T_DIALOG_BEACON_NEW_MESSAGE_TUT_ARRAOW"), 0.0f, this.caveActor);
    }

    /** Same as showCave. */
    public void show() {
        showCave();
    }

    /** Same as hideCave. */
    public void hide() {
        hideCave();
    }

    /** Same as showCave: the transfer cave is shown on Earth. */
    public void onEarthMode() {
        showCave();
    }

    /** Same as hideCave: the transfer cave is hidden in terraforming mode. */
    public void onTerraformingMode() {
        hideCave();
    }
}
