/*
 * Holds reward items in a vertical stack inside a scroll pane that fills the layout's "container"
 * child. init must run first, because it creates the table that addCellAtTop, addTitleCell and
 * addCellAtBottom add to. Each added item ends its own row, so items stack one per row and align
 * to the top. clearTable empties the stack so it can be filled again.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class BaseRewardDialog extends BaseDialog {

	private ScrollPane scrollPane;
	private Table table;

	/**
	 * Unscaled padding. Each add scales it with ViewportHelper.scaleHeight, while getCellPadding
	 * returns this raw value.
	 */
	private int cellPadding = 10;

	protected CompositeActor containerActor;
	protected CompositeActor rootActor;

	public BaseRewardDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	/**
	 * Pads only above the item and then ends the row, so the next item starts below this one.
	 */
	protected void addCellAtTop(CompositeActor item) {
		Cell cell = table.add(item);
		cell.padTop(ViewportHelper.scaleHeight(cellPadding));
		cell.top();
		cell.row();
	}

	/** Same as addCellAtTop: the popup's title item heads the table. */
	protected void addTitleCell(CompositeActor item) {
		addCellAtTop(item);
	}

	/**
	 * Unlike addCellAtTop, this pads all four sides by the scaled cellPadding before ending the
	 * row.
	 */
	protected void addCellAtBottom(CompositeActor item) {
		Cell cell = table.add(item);
		cell.pad(ViewportHelper.scaleHeight(cellPadding));
		cell.top();
		cell.row();
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		rootActor = actor;
		containerActor = (CompositeActor) rootActor.getItem("container");
		table = new Table();
		table.top();
		scrollPane = new ScrollPane(table);
		// The pane takes the container's size once, at init; it does not follow any later resize.
		scrollPane.setWidth(containerActor.getWidth());
		scrollPane.setHeight(containerActor.getHeight());
		containerActor.addActor(scrollPane);
	}

	protected void clearTable() {
		table.clear();
	}

	public int getCellPadding() {
		return cellPadding;
	}

	public Table getTable() {
		return table;
	}
}
