/*
 * Tab listener that passes the selected index straight to LogTabsScreen.showTab.
 */
package app.ui.dialog;

import app.ui.tabs.TabSelectionListener;

class ValueChangeListener implements TabSelectionListener {
    final LogTabsScreen screen;

    ValueChangeListener(LogTabsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTabSelected(int index) {
        this.screen.showTab(index);
    }
}
