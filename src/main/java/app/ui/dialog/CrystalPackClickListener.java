package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.CrystalPackVO;

class CrystalPackClickListener extends d.b.b.g.a.c.f_2 {
    final ShopScreen owner;
    final CrystalPackVO pack;

    CrystalPackClickListener(ShopScreen owner, CrystalPackVO pack) {
        this.owner = owner;
        this.pack = pack;
    }

    @Override // d.b.b.g.a.c.f_2
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        // The purchase is only requested by event, keyed by the pack id. This listener charges and
        // grants nothing itself.
        EventBus.dispatch("PURCHASE_PRODUCT", this.pack.getId());
    }
}
