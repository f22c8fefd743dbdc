/*
 * Touch handler for spell slot 1 of a SpellUpgradePanel, working as the other slot listeners do
 * but with index 1. A first-finger press on a filled slot marks a pending show with that spell and
 * slot. A drag while no spell is held cancels it, and release clears the pending state.
 */
package app.ui.scripts;

import com.badlogic.gdx.math.Vector2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class SlotTouchListener1 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    float downX, downY;
    final SpellUpgradePanel owner;
    final CompositeActor actor;

    SlotTouchListener1(SpellUpgradePanel sp, CompositeActor actor) {
        this.owner = sp;
        this.actor = actor;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // Only pointer 0 is handled, and a false return keeps later drag and up calls for that
        // touch away from this listener.
        if (pointer != 0) return false;
        // Slot 1 must exist and name a spell that spellsById knows, or the touch is refused.
        if (owner.owner.playerData.getSpellSlots() != null
                && owner.owner.playerData.getSpellSlots()[1] != null
                && owner.owner.gameData.spellsById.get(owner.owner.playerData.getSpellSlots()[1]) != null) {
            downX = x;
            downY = y;
            owner.spellShowPending = true;
            owner.swapSlot = 1;
            owner.selectedSpell =
                owner.owner.gameData.spellsById.get(owner.owner.playerData.getSpellSlots()[1]);
            // The press point is converted from the slot actor's local coordinates to stage
            // coordinates for the panel.
            owner.anchorPoint = actor.localToStageCoordinates(new Vector2(x, y));
            // Accepting through ClickListener's touchDown makes this listener receive the drag and
            // release.
            return super.touchDown(event, x, y, pointer, button);
        }
        return false;
    }

    @Override
    public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
        if (pointer != 0) return;
        // Moving more than 10 units on either axis cancels the pending show while no spell is
        // held. Example: a press at (20, 40) dragged to (20, 52) moves 12 on y and cancels.
        if (!owner.hasSpell && (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10)) {
            owner.spellShowPending = false;
            owner.spellShowTimer = 0f;
            owner.owner.getPlayScreen().hud.slots.clearSelection();
        }
        super.touchDragged(event, x, y, pointer);
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != 0) return;
        // ClickListener's release handling runs before the flags are reset.
        super.touchUp(event, x, y, pointer, button);
        owner.spellShowPending = false;
        owner.spellShowTimer = 0f;
        // A held spell that was not dragged is cancelled; spellDragging is cleared in every case.
        if (!owner.spellDragging && owner.hasSpell) {
            owner.cancelSpellDrag();
        }
        owner.spellDragging = false;
    }
}
