package app.guild.ui;

class DecrementFromListener extends d.b.b.g.a.c.f_2 {
    final SearchFilterDialog dialog;

    DecrementFromListener(SearchFilterDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // Only delegates; any step size or limits live in SearchFilterDialog.decrementFrom.
        dialog.decrementFrom();
    }
}
