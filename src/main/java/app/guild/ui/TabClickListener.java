/*
 * Switches the visible tab in the search filter dialog without committing it. The clicked tab
 * becomes listActor and its name becomes locationValue. selectedActor keeps the last committed
 * tab, which BackTabListener can commit over or CancelTabListener can restore.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TabClickListener extends ClickListener {

    final SearchFilterDialog panel;
    final CompositeActor tabActor;
    final String tabName;

    TabClickListener(SearchFilterDialog panel, CompositeActor tabActor, String tabName) {
        this.panel = panel;
        this.tabActor = tabActor;
        this.tabName = tabName;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // The sound is muted while resetToDefaults is true; the tab state changes the same way in
        // both cases.
        if (!panel.resetToDefaults) {
            EventBus.getGame().sound.play("button_click");
        }
        // Both the committed tab and the shown tab are hidden before the clicked one is shown, so
        // only one tab is left visible.
        if (panel.selectedActor != null) {
            panel.selectedActor.setVisible(false);
        }

        if (panel.listActor != null) {
            panel.listActor.setVisible(false);
        }
        panel.listActor = tabActor;
        tabActor.setVisible(true);
        panel.locationValue = tabName;
    }
}
