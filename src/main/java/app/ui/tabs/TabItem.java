/*
 * Tab script contract that TabGroup uses to create, index, activate, deactivate and enable each
 * tab, and to show or hide it.
 */
package app.ui.tabs;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public interface TabItem extends IActorScript {
	void setTabListener(TabSelectionListener listener);

	void activate();

	void deactivate();

	CompositeActor getActor();

	boolean isEnabled();

	void setEnabled(boolean enabled);

	void setIndex(int i);
}
