/*
 * Commits the tab that the search filter dialog currently shows. That tab and its location name
 * become the selection, the label shows the name, and the back button is hidden.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackTabListener extends ClickListener {

    final SearchFilterDialog panel;

    BackTabListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

        panel.selectedActor = panel.listActor;
        panel.selectedLocation = panel.locationValue;

        panel.locationLabel.setText(panel.locationValue);

        panel.backButton.hide();
    }
}
