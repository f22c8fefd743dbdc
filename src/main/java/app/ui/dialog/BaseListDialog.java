package app.ui.dialog;

import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

/**
 * Base for scrolling list dialogs. buildLayout must run before any add, remove or scroll call,
 * since it creates table and scrollContainer.
 */
public class BaseListDialog extends HeaderDialog {


    protected com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollContainer;
    protected boolean started;
    protected com.badlogic.gdx.scenes.scene2d.ui.Table table;
    /** The same list table and scroll pane, under the names the shop page uses; set with them in buildLayout. */
    protected com.badlogic.gdx.scenes.scene2d.ui.Table itemsTable;
    protected com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane;
    /** The same list table and scroll pane, under the names the shop screen uses; set with them in buildLayout. */
    protected com.badlogic.gdx.scenes.scene2d.ui.Table itemsGroup;
    protected com.badlogic.gdx.scenes.scene2d.ui.ScrollPane itemsPane;

    public BaseListDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor,true);
    }

    /**
     * Same as addItem plus a fade-in staggered by index.
     */
    protected void addItemWithPadding(com.badlogic.gdx.scenes.scene2d.Actor item, int index, float padding) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.add(item);
        itemCell.top();
        itemCell.padTop(padding);
        itemCell.row();
        animateItem(item, index);
    }

    /**
     * Lays items out in a grid and fades each one in with the same staggered delay as animateItem.
     */
    public void fadeInItem(com.badlogic.gdx.scenes.scene2d.Actor item, int index) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.add(item);
        itemCell.top();
        itemCell.pad(ViewportHelper.scaleWidth(10f));
        // three items per row
        if ((index + 1) % 3 == 0) {
            table.row();
        }
        // Index 0 waits 0.05 s and index 5 waits 0.10 s, so items appear in sequence.
        float delay = 0.05f + 0.01f * index;
        item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.1f, com.badlogic.gdx.math.Interpolation.pow2In)));
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
    }

    protected void markStarted() {

        started = true;
    }

    protected void buildLayout() {

        table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.top();
        scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(table);
        itemsTable = table;
        scrollPane = scrollContainer;
        itemsGroup = table;
        itemsPane = scrollContainer;
        contentTable.row();

        // The scroll pane is wrapped in its own table before going into contentTable.
        com.badlogic.gdx.scenes.scene2d.ui.Table scrollContainer2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        com.badlogic.gdx.scenes.scene2d.ui.Cell c2 = scrollContainer2.add(scrollContainer);
        c2.fillY();
        c2.expandY();
        c2.top();
        c2.center();
        c2.padTop(10f);
        c2.pad(20f);

        com.badlogic.gdx.scenes.scene2d.ui.Cell cc = contentTable.add(scrollContainer2);
        cc.fillY();
        cc.expandY();
    }

    protected void animateItem(com.badlogic.gdx.scenes.scene2d.Actor item, int index) {
        // Each step in index adds 0.01 s. Index 10 starts after 0.15 s.
        float delay = 0.05f + 0.01f * index;
        item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.1f, com.badlogic.gdx.math.Interpolation.pow2In)));
    }

    protected void addItem(com.badlogic.gdx.scenes.scene2d.Actor item, float padding) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.add(item);
        itemCell.top();
        itemCell.padTop(padding);
        itemCell.row();
    }

    protected void removeItem(com.badlogic.gdx.scenes.scene2d.Actor view) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.getCell(view);
        // A view that is not in the table is ignored.
        if (cell != null) {
            table.removeActor(view);
            table.invalidateHierarchy();
        }
    }

    protected void scrollTo(float position) {
        scrollContainer.layout();
        scrollContainer.setScrollY(position);
    }

    /** Same as buildLayout, under the name the shop page uses. */
    protected void initLayout() {
        buildLayout();
    }

    /** Same as addItem(item, padding), under the name the shop page uses. */
    protected void addWithPadding(com.badlogic.gdx.scenes.scene2d.Actor item, float padding) {
        addItem(item, padding);
    }

    /** Same as removeItem(view), under the name the shop page uses. */
    protected void removeActor(com.badlogic.gdx.scenes.scene2d.Actor view) {
        removeItem(view);
    }

    /** Same as scrollTo(position): scrolls the list to a section's offset. */
    protected void applyOffset(float position) {
        scrollTo(position);
    }

    /** Same as addItem(item, padding): the shop screen places each visible section this way. */
    protected void setActorY(com.badlogic.gdx.scenes.scene2d.Actor item, float padding) {
        addItem(item, padding);
    }

    /** Same as addItemWithPadding(item, index, padding): adds a row that fades in by its index. */
    protected void addAnimatedRow(com.badlogic.gdx.scenes.scene2d.Actor item, int index, float padding) {
        addItemWithPadding(item, index, padding);
    }

}
