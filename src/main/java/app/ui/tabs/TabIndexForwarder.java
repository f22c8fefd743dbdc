/*
 * Listener given to each tab that passes the tab's selection back to its TabGroup's selectTab.
 */
package app.ui.tabs;

class TabIndexForwarder implements TabSelectionListener {

    final TabGroup owner;

    TabIndexForwarder(TabGroup owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int index) {
        owner.selectTab(index);
    }

}
