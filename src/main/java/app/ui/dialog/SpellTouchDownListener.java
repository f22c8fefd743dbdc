/*
 * On touch-down, selects a collection slot or refreshes the collection, working only from the
 * touch event.
 */
package app.ui.dialog;

import app.ui.widget.anim.GlowCollectionItem;

class SpellTouchDownListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final CollectionDialog owner;
    final GlowCollectionItem item;
    final int slotIndex;

    SpellTouchDownListener(CollectionDialog v, GlowCollectionItem glowItem, int i) {
        owner = v;
        item = glowItem;
        slotIndex = i;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // The selection is cleared first whenever the touch lands on the item. The branch then
        // selects this slot if no index remains selected, or refreshes the collection otherwise.
        if (item.hit(x, y)) {
            owner.clearSelection();
            if (owner.selectedIndex < 0) {
                owner.selectSlot(slotIndex);
            } else {
                owner.refreshCollection();
            }
        }
        // Returning false refuses the touch, so this listener gets no touchUp or clicked for the
        // press.
        return false;
    }
}
