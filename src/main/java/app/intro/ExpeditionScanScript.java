/*
 * Timed scan event, run as an engine system and driven by a stage counter and one timer. onRemove
 * activates it and enters stage 1. Once the timer passes 1 s, update calls startApproach, which
 * hides and locks the HUD, fixes a target and sets stage 2. In the same update, the beam spawns
 * above the target, the shake and the boss's scanning animation start, and stage 3 begins. When
 * the timer reaches 10, completeScan stops the beam, returns the boss to idle and hands control
 * back with a queue of scan dialogue.
 */
package app.intro;

import app.camera.ShaftController;
import app.core.EventBus;
import app.game.GameScreen;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.game.core.components.ParticleEffectComponent;
import enemy.boss.IronBossBlock;
import d.d.a.i.event.SpecialEventScript;

public class ExpeditionScanScript extends SpecialEventScript {

    private ComponentMapper<ParticleEffectComponent> componentMapper = ComponentMapper
            .getFor(ParticleEffectComponent.class);
    /**
     * Never reset. Stage 1 leaves it at about 1 s, so stage 3 adds only about 9 s more before the
     * 10 s end.
     */
    private float timer = 0;
    /**
     * Stage 1 waits, stage 2 spawns the beam, and stage 3 scans; no other values are set.
     */
    private int stage = 0;
    private com.badlogic.gdx.math.Vector2 target;
    private Entity beamEffect;

    public ExpeditionScanScript(GameScreen game) {
        super(game);
    }

    private void showScanningDialogue() {
        // Reverses startApproach's touch block, control lock and shaft pause, plus the renderer
        // controls that ScanApproachRunnable disabled.
        game.getPlayScreen().ui.hudGroup.setTouchable(Touchable.enabled);
        game.getPlayScreen().shaftController.resume();
        game.renderer.enableControls();

        game.getPlayScreen().controls.unlock();

        game.getPlayScreen().ui.hudGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F));

        // Handle scanning dialogues
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_3"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_4"), 3.0f, true);
        // This line and SCANNINGTIME_13 are the only ones queued with false as the last argument.
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_5"), 3.0f, false);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_6"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_7"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_8"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_9"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_10"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_11"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_12"), 3.0f, true);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_13"), 3.0f, false);
        game.getPlayScreen().ui.dialogs
                .queue(EventBus.translate("$T_DIALOGUE_SCANNINGTIME_14"), 3.0f, true);

        // Both the current block and the boss are cast to IronBossBlock, so this event works only
        // where that block type is current.
        EventBus.getGame().progress.addFoundTape("iron-elder-research");
        ((IronBossBlock) game.getHud().getCurrentBlock()).markUnlocked();
    }

    private void completeScan() {
        // Clearing active first makes every later update return at once, so completion runs only
        // once.
        active = false;
        game.effects.setEntityValue(beamEffect, 0);

        // Return to idle state
        ((IronBossBlock) game.getPlayScreen().getBossArea().getBoss()).playIdle();

        // Finish here & start with scan dialogue
        showScanningDialogue();
    }

    private void startWait() {
        stage = 1;
    }

    private void startApproach() {
        game.getPlayScreen().ui.hudGroup.setTouchable(Touchable.disabled);
        // ScanApproachRunnable disables renderer controls only after the 0.3 s fade-out ends.
        game.getPlayScreen().ui.hudGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions
                .sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions
                        .fadeOut(0.3F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ScanApproachRunnable(this))));
        game.getPlayScreen().controls.lock();
        game.getPlayScreen().shaftController.pause();
        game.renderer.scene.setOverlay(this);

        // The target is the camera centre, 400 above the current block (the elder's). The beam
        // spawns 150 higher still.
        target = new com.badlogic.gdx.math.Vector2();
        target.x = game.getCameraBounds().x;
        // Taken as the HUD's block y at the moment of the approach; target stays fixed after that.
        target.y = game.getHud().getBlockY() + 400;

        // The stage-2 branch in update runs in this same update call and reads target, so target
        // must be set before this line.
        stage = 2;
    }

    @Override
    public void onRemove() {
        // Outside MINE mode, the shaft is first scrolled to 1000000 before the scan starts.
        if (EventBus.getGame().getPlayScreen().shaftController.getMode() != ShaftController.Mode.MINE) {
            EventBus.getGame().getPlayScreen().shaftController.scrollTo(1000000);
        }
        // active and the system registration must both be in place for update to advance the
        // stages.
        active = true;
        game.engine.addSystem(this);
         startWait();
    }

    @Override
    public void update(float deltaTime) {
        if (!active) {
            return;
        }

        // The timer grows only in stages 1 and 3.
        if (stage == 1) {
            timer += deltaTime;
        }

        if (stage == 1
                && timer >= 1) {
            startApproach();
        }

        // Runs in the same update call as startApproach, so the beam appears without a frame's
        // gap. The stage-3 timer step below also runs in that call.
        if (stage == 2) {
            beamEffect = game.effects.createEntityAt("beam-pe", target.x,
                    target.y + 150, 5);
            stage = 3;

            game.effects.spawnShakeSequence(target.x,
                    target.y, 0.78f, 0.38f);
            ((IronBossBlock) game.getPlayScreen().getBossArea().getBoss()).playScanning();
        }

        if (stage == 3) {
            timer += deltaTime;
        }

        // Not tied to a stage. It can fire only in stage 3, because stage 1 hands off at 1 s.
        // Example: 0.99 + 0.02 starts the approach, stage 3 then adds another 0.02, and completion
        // follows about 8.97 s later.
        if (timer >= 10) {
            completeScan();
        }
    }

    /**
     * Empty: the scene overlay set in startApproach draws nothing from this script.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {

    }
}
