/*
 * Drives a tutorial helper actor from HELPER_DIALOG_END events, registering itself on the EventBus
 * at construction. The id terr_beacon_dlg_end starts a delayed action sequence on the actor, and
 * terr_tut_1_end asks the game's tutorial helper for a hint with a TutorialStepListener. init must
 * run before these events arrive, since the sequence and showActor use the actor it stores, and it
 * also adds a TutorialClickListener.
 */
package app.ui.scripts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Tutorial helper dialog script
 */
public class HelperDialogScript2 implements IActorScript, EventListener {
    final GameScreen game;
    CompositeActor actor;
    /**
     * Only reset writes this flag here, setting it false.
     */
    boolean active;

    public HelperDialogScript2() {
        this.game = EventBus.getGame();
        EventBus.addListener(this);
    }

    private void playTutorialIntro() {
        game.tutorialHelper.showHint(0.1f, 0.25f,
                0.2f, new TutorialStepListener(this));
    }

    final void showHintDialog() {
        game.tutorialHelper.showHint(0.5f, 0.25f, 0.2f, new TerraformResetListener(this));
    }

    /**
     * Turns off touch on the play screen's HUD root, resets the touch controller and stops the
     * drag controller.
     */
    public void disableInput() {
        game.getPlayScreen().hud.root.setTouchable(Touchable.disabled);
        game.getPlayScreen().touchController.reset();
        game.getPlayScreen().dragController.stop();
    }

    public void reset() {
        active = false;
    }

    public void showActor() {
        actor.setVisible(true);
    }

    /** Same as showActor: once terraforming unlocks, its location button shows. */
    public void enterEarthMode() {
        showActor();
    }

    /**
     * The delays are action time on the actor: LayoutRunnable runs 0.5 s after the call and
     * TerraformTutorialRunnable 2 s after that.
     */
    public void showBeaconDialog() {
        actor.addAction(sequence(delay(0.5f),
                run(new LayoutRunnable(this)),
                delay(2.0f),
                run(new TerraformTutorialRunnable(this))));
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        this.actor.addListener(new TutorialClickListener(this));
    }

    @Override
    public void act(float delta) {
    }

    public void playTutorial() {
        playTutorialIntro();
    }

    @Override
    public void dispose() {
    }

    @Override
    public String[] getEvents() {
        return new String[]{"HELPER_DIALOG_END"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("HELPER_DIALOG_END")) {
            // The event data must be a non-null String id; other ids are ignored.
            String id = (String) data;
            if (id.equals("terr_beacon_dlg_end")) {
                showBeaconDialog();
            }
            else if (id.equals("terr_tut_1_end")) {
                playTutorial();
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        // An empty array, not null, is returned.
        return new GameMode[]{};
    }
}
