package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import d.b.b.g.a.c.f_2;

class PurchaseClickListener extends f_2 {
    final CrystalPackPanel owner;
    final CrystalPackVO pack;

    PurchaseClickListener(CrystalPackPanel owner, CrystalPackVO pack) {
        this.owner = owner;
        this.pack = pack;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float localX, float localY) {
        super.clicked(event, localX, localY);
        EventBus.getGame().sound.play("button_click");
        EventBus.dispatch("PURCHASE_PRODUCT", this.pack.getId());
    }
}
