/*
 * Click listener for a header dialog's back button: it plays the button click sound and then hides
 * that dialog.
 */
package app.ui.dialog;

import app.core.EventBus;

class BackButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final HeaderDialog dialog;

    BackButtonListener(HeaderDialog headerDialog) {
        this.dialog = headerDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().sounds.play("button_click");
        this.dialog.hide();
    }
}
