/*
 * On a click, after ClickListener's own handling, opens the dialog held by the ui manager of the
 * owning panel's game; the click position is unused.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SpaceClickListener extends ClickListener {
    final WarehouseItemPanel owner;

    SpaceClickListener(WarehouseItemPanel paramWarehouseItemPanel) {
        this.owner = paramWarehouseItemPanel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent paramEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramEvent, paramFloat1, paramFloat2);

        this.owner.game.uiManager.dialog.open();
    }
}
