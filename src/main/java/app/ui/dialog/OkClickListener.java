/*
 * Hides the info dialog with a click sound when its OK button is clicked; InfoDialog.init attaches
 * one to the okBtn button.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OkClickListener extends ClickListener {
    final InfoDialog dialog;

    OkClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        this.dialog.hide();
    }
}
