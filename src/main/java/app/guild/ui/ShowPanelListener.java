/*
 * On click, resets the guild screen's search filter and then hides the search filter dialog.
 */
package app.guild.ui;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowPanelListener extends ClickListener {

    final SearchFilterDialog panel;

    ShowPanelListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().dialogs.guildScreen.getSearchFilter().reset();
        panel.hide();
    }
}
