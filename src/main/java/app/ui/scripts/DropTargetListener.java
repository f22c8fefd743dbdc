package app.ui.scripts;

import app.util.DebugLog;
import d.b.b.g.a.c.j.a_2;
import d.b.b.g.a.c.j.b_2;
import d.b.b.g.a.c.j.c_2;

class DropTargetListener extends c_2 {
    final SpellUpgradePanel owner;

    DropTargetListener(SpellUpgradePanel owner, d.b.b.g.a.b_2 spellImg) {
        super(spellImg);
        this.owner = owner;
    }

    /**
     * Check if the given Source can be dropped onto this Target.
     */
    @Override
    public boolean a(b_2 source, a_2 payload, float x, float y, int pointer) {
        // A drop is accepted only while the owner still holds a spell.
        if (!owner.hasSpell) return false;
        DebugLog.log("Right drug: 1", payload.a(), "x", x,"y", y);
        return true;
    }

    @Override
    public void b(b_2 source, a_2 payload, float x, float y, int pointer) {
        // Cleared first, so a second drop is refused until a spell is picked again.
        owner.hasSpell = false;
        DebugLog.log("reset valid drop 1");

            // Slot 1 is read before it is overwritten; its old spell moves to swapSlot, so the two
            // slots swap.
            String spell = owner.owner.player.getSpell(1);
            owner.owner.player.setSpell(1, owner.selectedSpell.getName());
            owner.owner.player.setSpell(owner.swapSlot, spell);
            owner.owner.spellOverlay.refresh();

        owner.owner.getPlayScreen().spellPanel.root.refreshSlots();
    }

    @Override
    public void a(b_2 source, a_2 payload) {
        DebugLog.log("reset  1");
    }

}
