package app.ui.scripts;

import d.b.b.g.a.c.f_2;

class SpaceClickListener extends f_2 {
    final WarehouseItemPanel owner;

    SpaceClickListener(WarehouseItemPanel paramWarehouseItemPanel) {
        this.owner = paramWarehouseItemPanel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 paramEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramEvent, paramFloat1, paramFloat2);

        // Opens the UI manager's dialog. Nothing about the clicked warehouse item is passed along.
        this.owner.game.uiManager.dialog.open();
    }
}
