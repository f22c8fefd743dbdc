package app.ui.tabs;

/**
 * Receives the index of the newly selected tab.
 */
public interface TabSelectionListener {
	void onTabSelected(int index);
}
