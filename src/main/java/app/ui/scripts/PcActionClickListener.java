/*
 * Click listener that lets the base ClickListener update its pressed and over state, then applies
 * the rare item dialog's trade.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PcActionClickListener extends ClickListener {
    final RareItemScript dialog;

    PcActionClickListener(RareItemScript dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.applyTrade();
    }
}
