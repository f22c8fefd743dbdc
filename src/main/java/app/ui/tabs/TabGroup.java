package app.ui.tabs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Tab controller that creates one tab script for each actor tagged "tab"
 * in the container, ordered from left to right.
 */
public class TabGroup<T extends TabItem> implements TabContainer {

	private final CompositeActor container;
	/**
	 * Stays -1 until the first successful selectTab.
	 */
	private int selectedIndex = -1;
	private Array<TabItem> tabs;
	private TabSelectionListener listener;
	private final Class<T> tabClass;

	/**
	 * Tabs are built here, so they exist before setListener is called.
	 */
	public TabGroup(CompositeActor container, Class<T> tab) {
		this.container = container;
		this.tabClass = tab;
		initTabs();
	}

	public void setListener(TabSelectionListener tabListener) {
		this.listener = tabListener;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public TabItem getTabItem(int index) {
		return tabs.get(index);
	}

	public T getTab(int index) {
		// Every item is created from tabClass, so the cast holds.
		return (T) tabs.get(index);
	}

	public void selectTab(int index) {
		// Reselecting the current tab or choosing a disabled one does nothing, and the listener is
		// not called.
		if (selectedIndex == index) {
			return;
		}
		if (!tabs.get(index).isEnabled()) {
			return;
		}
		selectedIndex = index;
		for (int i = 0; i < tabs.size; i++) {
			if (index == i) {
				tabs.get(i).activate();
			} else {
				tabs.get(i).deactivate();
			}
		}
		// The listener is called only after every tab is activated or deactivated.
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}

	private void initTabs() {
		Array tabActors = container.getItemsByTag("tab");
		tabActors.sort(new TabOrderComparator(this));
		tabs = new Array<TabItem>();
		for (int i = 0; i < tabActors.size; i++) {
			try {
				// A ReflectionException skips this actor, but later tabs keep index i, so an index
				// may differ from the tab's position in tabs.
				TabItem tab = ClassReflection.newInstance(tabClass);
				tab.setIndex(i);
				tab.setTabListener(new TabIndexForwarder(this));
				tab.init((CompositeActor) tabActors.get(i));
				tabs.add(tab);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
	}

	public Group getActor() {
		return container;
	}

	public void enableTab(int i) {
		tabs.get(i).setEnabled(true);
		tabs.get(i).getActor().setVisible(true);
	}

	public void disableTab(int i) {
		// The selected tab can be disabled; selectedIndex does not change.
		tabs.get(i).setEnabled(false);
		tabs.get(i).getActor().setVisible(false);
	}


	/** Same as getTab, under the name the warehouse dialog uses. */
	public T getTabScript(int index) {
		return getTab(index);
	}

	/** Same as selectTab, under the name the log screen uses. */
	public void setSelectedIndex(int index) {
		selectTab(index);
	}

	/** Same as getSelectedIndex, under the name the guild event panel uses. */
	public int getTabIndex() {
		return getSelectedIndex();
	}

	/** Same as selectTab, under the name the guild error runnables use. */
	public void select(int index) {
		selectTab(index);
	}
}
