/*
 * Turns a spell image into a drop target. A drop is accepted only while the owning panel has a
 * spell selected. Dropping puts that spell into player slot 1 and moves slot 1's previous spell
 * into the panel's swap slot, then refreshes the spell overlay and the panel's slots.
 */
package app.ui.scripts;

import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Payload;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Source;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Target;

class DropTargetListener extends Target {
    final SpellUpgradePanel owner;

    DropTargetListener(SpellUpgradePanel owner, com.badlogic.gdx.scenes.scene2d.Actor spellImg) {
        super(spellImg);
        this.owner = owner;
    }

    /**
     * Check if the given Source can be dropped onto this Target.
     */
    @Override
    public boolean drag(Source source, Payload payload, float x, float y, int pointer) {
        // Returning false rejects the drag, so drop is never called while the panel holds no
        // spell.
        if (!owner.hasSpell) return false;
        DebugLog.log("Right drug: 1", payload.getObject(), "x", x,"y", y);
        return true;
    }

    @Override
    public void drop(Source source, Payload payload, float x, float y, int pointer) {
        // The flag is cleared before the swap, so a later drag is refused until the panel selects
        // a spell again.
        owner.hasSpell = false;
        DebugLog.log("reset valid drop 1");

            // Slot 1's spell is read before it is overwritten so it can be written back into
            // swapSlot.
            String spell = owner.owner.player.getSpell(1);
            owner.owner.player.setSpell(1, owner.selectedSpell.getName());
            owner.owner.player.setSpell(owner.swapSlot, spell);
            owner.owner.spellOverlay.refresh();

        owner.owner.getPlayScreen().hud.spellUpgradePanel.refreshSlots();
    }

    @Override
    public void reset(Source source, Payload payload) {
        DebugLog.log("reset  1");
    }

}
