package app.ui.scripts;

/**
 * Adds nothing beyond the base click handling.
 */
class IdleClickListener extends d.b.b.g.a.c.f_2 {
    final MaterialItem owner;

    IdleClickListener(MaterialItem materialItem) {
        super();
        this.owner = materialItem;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
    }

}
