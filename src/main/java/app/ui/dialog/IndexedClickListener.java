package app.ui.dialog;

/**
 * Each instance is bound at construction to one page index and selects that page on click.
 */
class IndexedClickListener extends d.b.b.g.a.c.f_2 {

    final WinterTaleReader owner;
    final int index;

    IndexedClickListener(WinterTaleReader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        this.owner.selectPage(this.index);
    }
}
