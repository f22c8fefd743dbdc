package app.ui.dialog;

import app.core.EventBus;

class BuildingActionClickListener extends d.b.b.g.a.c.f_2 {
    final LocationBadgeDialog panel;

    BuildingActionClickListener(LocationBadgeDialog panel) {
        this.panel = panel;
    }

    @Override // d.b.b.g.a.c.f_2
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        // The signal is filled from the panel's fields as they are at click time. typeIndex must
        // be within typeNames or this throws.
        this.panel.changeSignal.set(
            this.panel.selection.b(),
            this.panel.nameField.r(),
            this.panel.descriptionField.r(),
            this.panel.typeNames[this.panel.typeIndex],
            this.panel.locationMark.getName(),
            this.panel.locationLbl.p().toString()
        );
        EventBus.getGame().sendRequest(this.panel.changeSignal, this.panel.changeListener);
        EventBus.getGame().inputHandler.hideKeyboard();
    }
}
