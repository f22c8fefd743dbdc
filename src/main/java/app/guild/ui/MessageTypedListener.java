package app.guild.ui;

import app.core.EventBus;
import d.b.b.g.a.b.F;

class MessageTypedListener implements F.f_2 {

    final SearchFilterDialog panel;

    MessageTypedListener(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public void a(F field, char key) {
        // The search filter is overwritten with the field's whole r() value on each call.
        EventBus.getGame().dialogs.guildScreen.getSearchFilter().setSearchFilter(field.r());
    }
}
