/*
 * Click handler for one reactor slot: it keeps the slot index given at construction and, after
 * ClickListener's own handling, tells the dialog to select that slot.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReactorItemClickListener extends ClickListener {
    final int index;
    final NuclearReactorDialog dialog;

    ReactorItemClickListener(NuclearReactorDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        dialog.selectItem(index);
    }
}
