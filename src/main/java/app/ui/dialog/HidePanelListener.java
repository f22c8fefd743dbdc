package app.ui.dialog;

class HidePanelListener extends d.b.b.g.a.c.f_2 {

    final WinterTaleReader panel;

    HidePanelListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        // Hides the info text that ShowPanelListener makes visible.
        panel.infoText.setVisible(false);
    }
}
