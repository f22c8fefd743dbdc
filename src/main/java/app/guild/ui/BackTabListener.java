package app.guild.ui;

import d.b.b.g.a.c.f_2;

class BackTabListener extends f_2 {

    final SearchFilterDialog panel;

    BackTabListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {

        // Commits the previewed tab and location, then updates the label and hides mainScreen.
        panel.selectedActor = panel.listActor;
        panel.selectedLocation = panel.locationValue;

        panel.locationLabel.a(panel.locationValue);

        panel.mainScreen.hide();
    }
}
