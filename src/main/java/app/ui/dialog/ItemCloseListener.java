/*
 * Hides the tape popup on click, without calling ClickListener's own clicked.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemCloseListener extends ClickListener {
    final ItemTapePopup owner;

    ItemCloseListener(ItemTapePopup owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.hide();
    }
}
