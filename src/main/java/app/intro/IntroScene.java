/*
 * Runs a timed camera flight. startSequence takes the effects camera controller, hides the HUD and
 * overlay input, and shows a message. It then attaches an action sequence to a new entity that
 * runs tasks at fixed delays, ending with IntroFinisher. Each frame, update moves progress toward
 * targetProgress by speed times dt and passes the result to that controller as its scroll speed.
 * Tasks such as SpeedLimitSetter and ProgressReset write progress, targetProgress and speed
 * directly, so they share this state with update.
 */
package app.intro;

import app.camera.CameraController;
import app.core.EventBus;
import app.game.GameScreen;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.badlogic.ashley.core.Entity;
import d.d.a.i.event.SpecialEventScript;

public class IntroScene extends SpecialEventScript {
    /**
     * This stays unset until startSequence assigns it, and both update and ProgressReset
     * dereference it.
     */
    CameraController effects;
    float camY;
    private Entity action;
    /**
     * The current scroll speed fed to effects each frame. It moves toward targetProgress by speed
     * units per second of dt.
     */
    float progress = 0.0f;
    float targetProgress = 0.0f;
    float speed = 0.0f;

    public IntroScene(GameScreen game) {
        super(game);
    }

    @Override
    public void update(float dt) {
        // Move progress toward targetProgress at the current speed without overshooting
        if (progress < targetProgress) {
            // Example: with target 50 and speed 400 at a dt of 0.016, progress grows 6.4 per frame
            // and is clamped to 50 on the eighth frame.
            progress += speed * dt;
            if (progress > targetProgress) {
                progress = targetProgress;
            }
        } else if (progress > targetProgress) {
            progress -= speed * dt;
            if (progress < targetProgress) {
                progress = targetProgress;
            }
        }
        // This is pushed every frame, even when progress already equals the target.
        effects.setScrollSpeed(progress);
    }

    private void startSequence() {
        game.getPlayScreen().cameraControl.disableSnap();
        effects = game.getPlayScreen().effects;
        effects.disableSnap();
        game.getPlayScreen().overlay.show();
        // the HUD hides for the flight, as the launch's does, and the world takes no input (IntroFinisher gives both back):
        // its lift and buttons take no tap, and a tap there no longer reaches the world beneath
        game.getPlayScreen().ui.getHud().hide();
        game.input.disable();
        // A bare entity whose only job is to carry the action sequence in the scene.
        action = new Entity();
        game.scene.addEntity(action);
        game.getPlayScreen().hud.messageBox.clear();
        game.getPlayScreen().hud.messageBox.show(EventBus.translate("$PEAK_TEXT"), 2.0f, null, true, 0.0f, "normal");
        // The delays add up to 30.7 s before IntroFinisher runs. SpeedLimitSetter fires at 28.7 s
        // and ProgressReset zeroes everything 1 s later.
        Actions.addAction(action, Actions.sequence(
            Actions.delay(2.0f),
            Actions.run(new ResetCameraTask(this)),
            Actions.delay(4.0f),
            Actions.run(new CameraDropTask(this)),
            Actions.delay(5.0f),
            Actions.run(new CameraRiseTask(this)),
            Actions.delay(3.5f),
            Actions.run(new CameraLowTask(this)),
            Actions.delay(7.0f),
            Actions.run(new CameraHighTask(this)),
            Actions.delay(5.2f),
            Actions.run(new CameraRiseFastTask(this)),
            Actions.delay(2.0f),
            Actions.run(new SpeedLimitSetter(this)),
            Actions.delay(1.0f),
            Actions.run(new ProgressReset(this)),
            Actions.delay(1.0f),
            Actions.run(new IntroFinisher(this))
        ));
    }

    /**
     * IntroFinisher calls this as its last step.
     */
    final void removeSelf() {
        game.scene.remove(this);
    }

    /**
     * Draws nothing; all visible change comes through the camera controller and the HUD.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
    }

    @Override
    public void onRemove() {
        // Re-adding comes before startSequence, so the script is back in the scene when the action
        // sequence starts.
        game.scene.add(this);
        startSequence();
    }
}
