/*
 * Undoes a tab switch that was never committed, restoring the last committed location name on the
 * label.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelTabListener extends ClickListener {

    final SearchFilterDialog panel;

    CancelTabListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

        // The two actors differ only after a TabClickListener switch; in that case the committed
        // tab is shown again and the listed one is hidden.
        if (panel.selectedActor != panel.listActor) {

            panel.selectedActor.setVisible(true);
            panel.listActor.setVisible(false);
        }

        panel.locationLabel.setText(panel.selectedLocation);
    }
}
