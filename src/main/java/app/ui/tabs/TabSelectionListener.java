package app.ui.tabs;

/**
 * Receives the index of the newly selected tab.
 */
public interface TabSelectionListener {
	void onTabSelected(int index);

	/** Same as onTabSelected, under the name the toggle buttons use. */
	default void onSelect(int index) {
		onTabSelected(index);
	}
}
