/*
 * Drop target over slot 0's highlight. It accepts a drag only while the panel holds a spell. A
 * drop swaps the selected spell into slot 0 and moves slot 0's previous spell to the panel's swap
 * slot. It then refreshes the screen and every slot's script.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import app.util.DebugLog;

class SpellDropListener extends DragAndDrop.Target {
    final SpellUpgradePanel panel;

    SpellDropListener(SpellUpgradePanel panel, Actor actor) {
        super(actor);
        this.panel = panel;
    }

    @Override
    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        // Returning false marks this target invalid, so DragAndDrop shows the payload's invalid
        // drag actor.
        if(!this.panel.hasSpell) {
            return false;
        } else {
            DebugLog.log("Right drug: 0", payload.getObject(), "x:", x, "y:", y);
            return true;
        }
    }

    @Override
    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        this.panel.hasSpell = false;
        DebugLog.log("reset valid drop 0");
        // Put the dragged spell into slot 0 and move the previous one to the dragged slot.
        String previousSpell = this.panel.owner.playerData.getSpellId(0);
        this.panel.owner.playerData.setSpellId(0, this.panel.selectedSpell.getName());
        this.panel.owner.playerData.setSpellId(this.panel.swapSlot, previousSpell);
        // refreshSlots then rebuilds each slot's cooldown script from the new spell ids.
        this.panel.owner.screenController.refresh();
        this.panel.refreshSlots();
    }

    @Override
    public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
        DebugLog.log("reset  0");
    }
}
