package app.guild.ui;

import d.b.b.g.a.c.f_2;

class CancelTabListener extends f_2 {

    final SearchFilterDialog panel;

    CancelTabListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {

        // The committed tab is restored only if a different tab was previewed; the label always
        // reverts.
        if (panel.selectedActor != panel.listActor) {

            panel.selectedActor.setVisible(true);
            panel.listActor.setVisible(false);
        }

        panel.locationLabel.a(panel.selectedLocation);
    }
}
