package app.ui.scripts;

/**
 * A click asks the discovery panel to show its previous page.
 */
class ButtonListener extends d.b.b.g.a.c.f_2 {
    final DiscoveryPanelScript screen;

    ButtonListener(DiscoveryPanelScript screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.showPreviousPage();
    }
}
