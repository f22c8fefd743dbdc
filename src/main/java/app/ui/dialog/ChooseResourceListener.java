/*
 * Click handler for one resource item. It first closes the dialog through hideDialog, so the
 * callback's close is not fired, and then reports this item's material id, read from the shared
 * list at the stored index.
 */
package app.ui.dialog;

import java.util.ArrayList;

class ChooseResourceListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ChooseResourceDialog dialog;
    final ChooseResourceDialog.ResourceCallback callback;
    final ArrayList list;
    final int index;

    ChooseResourceListener(ChooseResourceDialog dialog, ChooseResourceDialog.ResourceCallback callback, ArrayList list, int index) {
        this.dialog = dialog;
        this.callback = callback;
        this.list = list;
        this.index = index;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.hideDialog();
        this.callback.onResourceChosen((String) this.list.get(this.index));
    }
}
