package app.ui.dialog;

/**
 * Forwards a click to owner.selectItem with the index bound at creation.
 */
class IndexClickListener extends d.b.b.g.a.c.f_2 {
    final TerraformingDialog owner;
    final int index;

    IndexClickListener(TerraformingDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        owner.selectItem(index);
    }
}
