/*
 * Drag-and-drop target for spell slot 3: drags are accepted only while the panel holds a spell,
 * and a drop moves the selected spell into slot 3.
 */
package app.ui.scripts;

import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

class ThirdDropHandler extends DragAndDrop.Target {
    final SpellUpgradePanel panel;

    ThirdDropHandler(SpellUpgradePanel spellUpgradePanel, Actor actor) {
        super(actor);
        this.panel = spellUpgradePanel;
    }

    @Override
    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        // With no spell held, false tells the drag-and-drop system this target refuses the
        // payload.
        if (!this.panel.hasSpell) {
            return false;
        }
        DebugLog.log("Right drug: 3", payload.getObject(), "x", x, "y", y);
        return true;
    }

    @Override
    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        // hasSpell is reset before the swap, so this target refuses further drags until the panel
        // marks a spell as held again.
        this.panel.hasSpell = false;
        DebugLog.log("reset valid drop 3");
        // Example: slot 3 holds C, the selected spell is D, and swapSlot is 1; afterwards slot 3
        // holds D and slot 1 holds C, then data is saved and the HUD spell panel refreshed.
        String existingSpell = this.panel.owner.dataManager.getSpell(3);
        this.panel.owner.dataManager.setSpellSlot(3, this.panel.selectedSpell.getName());
        this.panel.owner.dataManager.setSpellSlot(this.panel.swapSlot, existingSpell);
        this.panel.owner.saveManager.save();
        this.panel.owner.getGameScreen().hud.spellsPanel.refresh();
    }

    @Override
    public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
        DebugLog.log("reset  3");
    }
}
