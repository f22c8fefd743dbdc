package app.ui.scripts;

import app.core.EventBus;

class ChooseClickListener extends d.b.b.g.a.c.f_2 {
    final ChemicalItemScript owner;

    ChooseClickListener(ChemicalItemScript script) {
        owner = script;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // The popup's listener hears of the choice before every popup is closed.
        owner.owner.onChemicalSelected(owner.config);
        EventBus.getGame().ui.popups.closeAll();
    }
}
