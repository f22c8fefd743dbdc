package app.ui.scripts;

import d.b.b.g.a.c.f_2;

class BeaconCloseListener extends f_2 {

    final BeaconMessageView view;

    BeaconCloseListener(BeaconMessageView view) {
        this.view = view;
    }

    /**
     * Clicking read opens the message popup and marks the beacon seen.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        view.close();
    }
}
