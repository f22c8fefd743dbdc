package app.ui.dialog;

import app.core.EventBus;

/**
 * Commits the edited bot name. It stores the text as the description, saves, updates the building
 * dialog and closes the editor.
 */
class EditButtonListener extends d.b.b.g.a.c.f_2 {
    final EditableInfoDialog dialog;

    EditButtonListener(EditableInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().sound.playSound("button_click");
        this.dialog.info.description = this.dialog.textField.r();
        EventBus.getGame().player.updateBot(this.dialog.info.frame, this.dialog.info.description);
        // This save runs after updateBot, so the saved state includes the new name.
        EventBus.getGame().saveManager.save();
        this.dialog.details.setBotName(this.dialog.info.description);
        this.dialog.hide();
        // Paired with the d.b(true) call in EditableInfoDialog.show.
        d.b.b.g_2.d.b(false);
        EventBus.getGame().tutorial.onEdit();
    }
}
