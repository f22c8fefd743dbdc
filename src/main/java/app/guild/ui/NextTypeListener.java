package app.guild.ui;

class NextTypeListener extends d.b.b.g.a.c.f_2 {
    final SearchFilterDialog dialog;

    NextTypeListener(SearchFilterDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // Only delegates; wrap-around, if any, lives in SearchFilterDialog.selectNextType.
        dialog.selectNextType();
    }
}
