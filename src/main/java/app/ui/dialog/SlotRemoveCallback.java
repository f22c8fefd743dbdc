/*
 * Empties the one collection slot it was created for when its item's remove control is used.
 */
package app.ui.dialog;

import app.ui.widget.anim.RemovableCollectionItem;

class SlotRemoveCallback implements RemovableCollectionItem.RemoveCallback {
    final CollectionDialog owner;
    final int slotIndex;

    SlotRemoveCallback(CollectionDialog v, int i) {
        owner = v;
        slotIndex = i;
    }

    @Override
    public void remove() {
        owner.removeItem(slotIndex);
    }
}
