/*
 * Confirms the spell window's selection by moving the chosen spell into slot 0 and putting the
 * spell that held slot 0 into the chosen spell's old slot, then saving and redrawing the inventory
 * and the spell window.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmClickListener extends ClickListener {
    final SpellWindow owner;

    ConfirmClickListener(SpellWindow owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.hasSelection) {
            EventBus.getGame().soundManager.playSound("button_click");
            // Read before slot 0 is overwritten, so it gives the spell's former slot; e.g. slots
            // [fire, ice]: choosing ice gives index 1, then slot 0 becomes ice and slot 1 fire.
            int selectedIndex = owner.getGame().playerData.getSpellSlotIndex(owner.selectedSpell.getName());
            String oldSelected = owner.getGame().playerData.getSlot(0);
            owner.getGame().playerData.setSlot(0, owner.selectedSpell.getName());

            // At -1 the spell held no slot, so the spell that was in slot 0 is not written
            // anywhere.
            if (selectedIndex != -1) {
                if (oldSelected != null) {
                    owner.getGame().playerData.setSlot(selectedIndex, oldSelected);
                } else {
                    owner.getGame().playerData.setSlot(selectedIndex, null);
                }
            }

            owner.getGame().saveManager.save();
            owner.getGame().getScreen().inventory.mainScreen.refresh();
            owner.getGame().ui.spellWindow.show2();
            // Clearing the selection resets the window, so another click does nothing until a new
            // spell is picked.
            owner.clearSelection();
            owner.hasSelection = false;
        }
    }
}
