/*
 * Change listener for the rare item dialog: on any change event it recomputes the result amount
 * first, then refreshes the buttons.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PanelStateListener extends ChangeListener {
    final RareItemScript dialog;

    PanelStateListener(RareItemScript dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.dialog.updateResultAmount();
        this.dialog.updateButtons();
    }
}
