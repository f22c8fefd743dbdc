package app.ui.dialog;

import app.core.EventBus;

/**
 * Puts the selected spell into slot 3, but only while a spell is chosen for change. If the spell already
 * sat in slot i, slot i takes slot 3's previous content, or null, so the two slots swap.
 */
class GiftSlot3ClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpellWindow owner;

    GiftSlot3ClickListener(SpellWindow vc) {
        owner = vc;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (owner.hasSelection) {
            EventBus.getGame().soundManager.playSound("button_click");
            int i = owner.getGame().userData.indexOfSlotItem(owner.selectedSpell.getName());
            String localPlayerId = owner.getGame().userData.getSlot(3);
            owner.getGame().userData.setSlot(3, owner.selectedSpell.getName());
            if (i != -1) {
                if (localPlayerId != null) {
                    owner.getGame().userData.setSlot(i, localPlayerId);
                } else {
                    owner.getGame().userData.setSlot(i, null);
                }
            }
            // Saves before refreshing, and clears the selection last, so a repeated click does nothing.
            owner.getGame().saveManager.save();
            owner.getGame().getScreen().inventory.mainScreen.refresh();
            owner.refreshSpells();
            owner.clearSelection();
        }
    }
}
