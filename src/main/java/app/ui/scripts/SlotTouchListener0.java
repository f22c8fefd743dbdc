/*
 * Touch handler for spell slot 0 of a SpellUpgradePanel. A first-finger press on a slot that holds
 * a known spell records the press point, slot and spell in the panel and marks a show as pending.
 * While the panel holds no spell, dragging away from the press cancels that. Lifting the finger
 * clears the pending state and, when a spell is held but was not dragged, cancels it.
 */
package app.ui.scripts;

import com.badlogic.gdx.math.Vector2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class SlotTouchListener0 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    float downX, downY;
    final SpellUpgradePanel owner;
    final CompositeActor actor;

    SlotTouchListener0(SpellUpgradePanel sp, CompositeActor actor) {
        this.owner = sp;
        this.actor = actor;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // Other fingers are refused. A false return means this listener gets no drag or up calls
        // for that touch.
        if (pointer != 0) return false;
        // The slot must exist and name a spell found in spellsById; an empty slot or an unknown
        // spell refuses the touch.
        if (owner.owner.playerData.getSpellSlots() != null
                && owner.owner.playerData.getSpellSlots()[0] != null
                && owner.owner.gameData.spellsById.get(owner.owner.playerData.getSpellSlots()[0]) != null) {
            downX = x;
            downY = y;
            owner.spellShowPending = true;
            owner.swapSlot = 0;
            owner.selectedSpell =
                owner.owner.gameData.spellsById.get(owner.owner.playerData.getSpellSlots()[0]);
            // anchorPoint is stored in stage coordinates, converted from the slot actor's local x
            // and y.
            owner.anchorPoint = actor.localToStageCoordinates(new Vector2(x, y));
            // ClickListener's touchDown accepts the touch, so the drag and up calls for this
            // pointer follow.
            return super.touchDown(event, x, y, pointer, button);
        }
        return false;
    }

    @Override
    public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
        if (pointer != 0) return;
        // Moving more than 10 units away from the press cancels the pending show.
        if (!owner.hasSpell && (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10)) {
            // Example: a press at (50, 50) dragged to (62, 51) moves 12 on x and cancels, while a
            // drag to (58, 58) does not.
            owner.spellShowPending = false;
            owner.spellShowTimer = 0f;
            owner.owner.getPlayScreen().hud.slots.clearSelection();
        }
        super.touchDragged(event, x, y, pointer);
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != 0) return;
        // super.touchUp runs first, so ClickListener's clicked fires before the panel's flags are
        // cleared.
        super.touchUp(event, x, y, pointer, button);
        owner.spellShowPending = false;
        owner.spellShowTimer = 0f;
        // A spell that is held but was never dragged is cancelled; spellDragging is then cleared
        // for the next touch in every case.
        if (!owner.spellDragging && owner.hasSpell) {
            owner.cancelSpellDrag();
        }
        owner.spellDragging = false;
    }
}
