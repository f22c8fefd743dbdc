/*
 * Saves the bot name typed into the dialog's text field when the edit button is clicked. It writes
 * the text into the component's description and stores it on the player for that bot's frame. It
 * then saves the game and updates the name in the building dialog before closing, hiding the
 * keyboard and telling the tutorial that an edit happened.
 */
package app.ui.dialog;

import app.core.EventBus;

class EditButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final EditableInfoDialog dialog;

    EditButtonListener(EditableInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().sound.playSound("button_click");
        this.dialog.info.description = this.dialog.textField.getText();
        EventBus.getGame().player.setBotName(this.dialog.info.frame, this.dialog.info.description);
        EventBus.getGame().saveManager.save();
        this.dialog.details.setBotName(this.dialog.info.description);
        this.dialog.hide();
        // Paired with the setOnscreenKeyboardVisible(true) call in EditableInfoDialog.show.
        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(false);
        EventBus.getGame().tutorial.onEdit();
    }
}
