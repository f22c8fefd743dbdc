package app.ui.scripts;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class CoinClickListener extends f_2 {
    final WarehouseItemPanel owner;

    CoinClickListener(WarehouseItemPanel paramWarehouseItemPanel) {
        this.owner = paramWarehouseItemPanel;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 paramEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramEvent, paramFloat1, paramFloat2);
        EventBus.game().soundManager.play("coin");
        // The amount is read when the click happens, so requestCollect receives whatever coinPrice
        // holds at that moment.
        int i = this.owner.coinPrice.getAmount();
        this.owner.requestCollect(i);
    }
}
