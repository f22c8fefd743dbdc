/*
 * Handles clicks on a collection slot. With no item selected, the click shows the slot item's
 * remove control. With an item selected, the item moves into this slot: the slot's current item
 * and the item's old position are cleared first, then the collection view is refreshed.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.widget.anim.GlowCollectionItem;
import app.ui.widget.anim.RemovableCollectionItem;

class SlotClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final CollectionDialog owner;
    final RemovableCollectionItem item;
    final int slotIndex;

    SlotClickListener(CollectionDialog v, RemovableCollectionItem removableItem, int i) {
        this.owner = v;
        this.item = removableItem;
        this.slotIndex = i;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Clicks outside the item's own hit area are ignored.
        if (!this.item.hit(x, y)) {
            return;
        }
        if (this.owner.selectedIndex < 0) {
            this.item.showRemove();
        } else {
            // The id is read before clearSelection, because it depends on selectedIndex.
            String id = this.owner.collectionItems.get(this.owner.selectedIndex).getItem().getId();
            this.owner.clearSelection();
            if (this.owner.hasItem(this.slotIndex)) {
                this.owner.removeItem(this.slotIndex);
            }
            // If the item already sits in another slot, that slot is emptied too. For example, an
            // item in slot 2 dropped on occupied slot 0 empties slots 0 and 2, then is placed in
            // slot 0.
            int i = EventBus.getGame().userData.getCollectionItemIndex(id);
            if (i >= 0) {
                this.owner.removeItem(i);
            }
            this.owner.placeItemSilently(id, this.slotIndex);
            this.owner.refreshCollection();
        }
    }
}
