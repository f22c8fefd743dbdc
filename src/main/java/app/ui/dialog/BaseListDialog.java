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

    public BaseListDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor,true);
    }

    /**
     * Same as addItem plus a fade-in staggered by index.
     */
    protected void addItemWithPadding(com.badlogic.gdx.scenes.scene2d.Actor item, int index, float padding) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.a(item);
        itemCell.o();
        itemCell.e(padding);
        itemCell.n();
        animateItem(item, index);
    }

    /**
     * Lays items out in a grid and fades each one in with the same staggered delay as animateItem.
     */
    public void fadeInItem(com.badlogic.gdx.scenes.scene2d.Actor item, int index) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.a(item);
        itemCell.o();
        itemCell.a(ViewportHelper.scaleWidth(10f));
        // three items per row
        if ((index + 1) % 3 == 0) {
            table.u();
        }
        // Index 0 waits 0.05 s and index 5 waits 0.10 s, so items appear in sequence.
        float delay = 0.05f + 0.01f * index;
        item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.c(0), com.badlogic.gdx.scenes.scene2d.actions.Actions.a(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.1f, com.badlogic.gdx.math.Interpolation.g)));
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
        table.v();
        scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(table);
        contentTable.u();

        // The scroll pane is wrapped in its own table before going into contentTable.
        com.badlogic.gdx.scenes.scene2d.ui.Table scrollContainer2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        com.badlogic.gdx.scenes.scene2d.ui.Cell c2 = scrollContainer2.a(scrollContainer);
        c2.i();
        c2.f();
        c2.o();
        c2.b();
        c2.e(10f);
        c2.b(20f);

        com.badlogic.gdx.scenes.scene2d.ui.Cell cc = contentTable.a(scrollContainer2);
        cc.i();
        cc.f();
    }

    protected void animateItem(com.badlogic.gdx.scenes.scene2d.Actor item, int index) {
        // Each step in index adds 0.01 s. Index 10 starts after 0.15 s.
        float delay = 0.05f + 0.01f * index;
        item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.c(0), com.badlogic.gdx.scenes.scene2d.actions.Actions.a(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.1f, com.badlogic.gdx.math.Interpolation.g)));
    }

    protected void addItem(com.badlogic.gdx.scenes.scene2d.Actor item, float padding) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell itemCell = table.a(item);
        itemCell.o();
        itemCell.e(padding);
        itemCell.n();
    }

    protected void removeItem(com.badlogic.gdx.scenes.scene2d.Actor view) {
        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.b(view);
        // A view that is not in the table is ignored.
        if (cell != null) {
            table.b(view).d();
            table.k();
        }
    }

    protected void scrollTo(float position) {
        scrollContainer.l();
        scrollContainer.f(position);
    }

}
