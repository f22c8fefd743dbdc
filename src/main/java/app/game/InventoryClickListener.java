package app.game;

import app.core.EventBus;

class InventoryClickListener extends d.b.b.g.a.c.f_2 {
    final MenuScreen owner;

    InventoryClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 ev, float a, float b) {
        super.clicked(ev, a, b);
        // The dialog is shown first; the click sound follows.
        this.owner.context.ui.inventoryDialog.show();
        EventBus.getGame().audio.play("button_click");
    }
}
