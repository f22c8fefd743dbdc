package app.ui.dialog;

class RefreshClickListener extends d.b.b.g.a.c.f_2 {

    final WinterTaleReader panel;

    RefreshClickListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        // A click removes the whole reader from the stage.
        panel.removeFromStage();
    }
}
