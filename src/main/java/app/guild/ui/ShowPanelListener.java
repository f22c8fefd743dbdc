package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ShowPanelListener extends f_2 {

    final SearchFilterDialog panel;

    ShowPanelListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // The guild screen's search filter is reset before this panel hides.
        EventBus.getGame().dialogs.guildScreen.getSearchFilter().reset();
        panel.hide();
    }
}
