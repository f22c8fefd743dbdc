package app.ui.dialog;

class ShowPanelListener extends d.b.b.g.a.c.f_2 {

    final WinterTaleReader panel;

    ShowPanelListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        // Shows the reader's info text. HidePanelListener hides it again.
        panel.infoText.setVisible(true);
    }
}
