/*
 * Maps warehouse tab indexes to loaders: 0 to items, 1 to rare, 2 to explorable and 3 to chests.
 * disposeListeners runs first for every index, so any other index clears the listeners and loads
 * nothing.
 */
package app.ui.dialog;

import app.ui.tabs.TabSelectionListener;

class TabSelectListener implements TabSelectionListener {
    final WarehouseDialog dialog;

    TabSelectListener(WarehouseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(int index) {
        this.dialog.disposeListeners();
        switch (index) {
            case 0:
                this.dialog.loadItems();
                break;
            case 1:
                this.dialog.loadRare();
                break;
            case 2:
                this.dialog.loadExplorable();
                break;
            case 3:
                this.dialog.showChests();
        }

    }
}
