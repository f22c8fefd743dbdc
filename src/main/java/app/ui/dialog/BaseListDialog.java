package app.ui.dialog;

import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

/**
 * Base for scrolling list dialogs. buildLayout must run before any add, remove or scroll call,
 * since it creates table and scrollContainer.
 */
public class BaseListDialog extends HeaderDialog {


    protected d.b.b.g.a.b.m scrollContainer;
    protected boolean started;
    protected d.b.b.g.a.b.B table;

    public BaseListDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor,true);
    }

    /**
     * Same as addItem plus a fade-in staggered by index.
     */
    protected void addItemWithPadding(d.b.b.g.a.b_2 item, int index, float padding) {
        d.b.b.g.a.b.b_2 itemCell = table.a(item);
        itemCell.o();
        itemCell.e(padding);
        itemCell.n();
        animateItem(item, index);
    }

    /**
     * Lays items out in a grid and fades each one in with the same staggered delay as animateItem.
     */
    public void fadeInItem(d.b.b.g.a.b_2 item, int index) {
        d.b.b.g.a.b.b_2 itemCell = table.a(item);
        itemCell.o();
        itemCell.a(ViewportHelper.scaleWidth(10f));
        // three items per row
        if ((index + 1) % 3 == 0) {
            table.u();
        }
        // Index 0 waits 0.05 s and index 5 waits 0.10 s, so items appear in sequence.
        float delay = 0.05f + 0.01f * index;
        item.addAction(d.b.b.g.a.a.a_2.b(d.b.b.g.a.a.a_2.c(0), d.b.b.g.a.a.a_2.a(delay), d.b.b.g.a.a.a_2.a(0.1f, com.badlogic.gdx.math.Interpolation.g)));
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
    }

    protected void markStarted() {

        started = true;
    }

    protected void buildLayout() {

        table = new d.b.b.g.a.b.B();
        table.v();
        scrollContainer = new d.b.b.g.a.b.m(table);
        contentTable.u();

        // The scroll pane is wrapped in its own table before going into contentTable.
        d.b.b.g.a.b.B scrollContainer2 = new d.b.b.g.a.b.B();
        d.b.b.g.a.b.b_2 c2 = scrollContainer2.a(scrollContainer);
        c2.i();
        c2.f();
        c2.o();
        c2.b();
        c2.e(10f);
        c2.b(20f);

        d.b.b.g.a.b.b_2 cc = contentTable.a(scrollContainer2);
        cc.i();
        cc.f();
    }

    protected void animateItem(d.b.b.g.a.b_2 item, int index) {
        // Each step in index adds 0.01 s. Index 10 starts after 0.15 s.
        float delay = 0.05f + 0.01f * index;
        item.addAction(d.b.b.g.a.a.a_2.b(d.b.b.g.a.a.a_2.c(0), d.b.b.g.a.a.a_2.a(delay), d.b.b.g.a.a.a_2.a(0.1f, com.badlogic.gdx.math.Interpolation.g)));
    }

    protected void addItem(d.b.b.g.a.b_2 item, float padding) {
        d.b.b.g.a.b.b_2 itemCell = table.a(item);
        itemCell.o();
        itemCell.e(padding);
        itemCell.n();
    }

    protected void removeItem(d.b.b.g.a.b_2 view) {
        d.b.b.g.a.b.b_2 cell = table.b(view);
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
