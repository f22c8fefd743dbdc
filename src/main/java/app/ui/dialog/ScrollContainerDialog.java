/*
 * Base dialog with a scrolling table. init puts a top-aligned Table inside a ScrollPane that
 * scrolls only vertically, adds the pane to the layout's container item and sizes it to match, and
 * subclasses fill table.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class ScrollContainerDialog extends BaseDialog {

  protected Table table;
  protected ScrollPane scrollPane;
  private CompositeActor container;

  public ScrollContainerDialog(DialogManager dialogManager, CompositeActor actor) {
    super(dialogManager, actor);
  }

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);

		table = new Table();
		table.top();
		scrollPane = new ScrollPane(table);
		scrollPane.setScrollingDisabled(true, false);

		container = (CompositeActor) actor.getItem("container");
		container.addActor(scrollPane);
		// The size is taken from the container as it is at init. getContainer returns null until
		// init has run.
		scrollPane.setSize(container.getWidth(), container.getHeight());
	}

  public CompositeActor getContainer() {
		return container;
	}
}
