package app.spell;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.uwsoft.editor.renderer.systems.action.Actions;

/**
 * Spine listener of one pumper bot. The "working" animation is played once per hit (not looped):
 * each time it completes the slot deals its built-up damage, and the animation and its sound loop
 * are restarted by WorkingRestartTask. The restart is queued on the slot's line entity rather than
 * done inside the spine callback, so kill(), which removes that entity's actions, also cancels a
 * pending restart.
 */
class PumperBotHitListener implements AnimationState.AnimationStateListener {
    final PumperBotEffect.PumperBotSlot slot;

    PumperBotHitListener(PumperBotEffect.PumperBotSlot slot) {
        this.slot = slot;
    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {
    }

    @Override
    public void end(AnimationState.TrackEntry entry) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        if (!entry.getAnimation().getName().equals("working")) {
            return;
        }
        slot.applyHit();
        Actions.addAction(slot.lineEntity, Actions.run(new WorkingRestartTask(this)));
    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {
    }
}
