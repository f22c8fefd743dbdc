/*
 * Click listener with the same effect as the first action listener: after the base click handling
 * it applies the rare item dialog's trade.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PcSecondActionClickListener extends ClickListener {
    final RareItemScript dialog;

    PcSecondActionClickListener(RareItemScript dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.applyTrade();
    }
}
