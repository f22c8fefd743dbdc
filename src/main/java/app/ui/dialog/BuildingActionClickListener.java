/*
 * On click, plays a click sound and fills the panel's changeSignal with the panel's current
 * values. These are the selection id, the name and description texts, the chosen type name, the
 * location mark's name and the location label text. It then sends the signal with the panel's
 * changeListener and hides the keyboard.
 */
package app.ui.dialog;

import app.core.EventBus;

class BuildingActionClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LocationBadgeDialog panel;

    BuildingActionClickListener(LocationBadgeDialog panel) {
        this.panel = panel;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        // typeIndex must be a valid index into typeNames, or this lookup throws before anything is
        // sent.
        this.panel.changeSignal.set(
            this.panel.selection.getId(),
            this.panel.nameField.getText(),
            this.panel.descriptionField.getText(),
            this.panel.typeNames[this.panel.typeIndex],
            this.panel.locationMark.getName(),
            this.panel.locationLbl.getText().toString()
        );
        EventBus.getGame().sendRequest(this.panel.changeSignal, this.panel.changeListener);
        EventBus.getGame().inputHandler.hideKeyboard();
    }
}
