package app.ui.dialog;

import app.core.EventBus;

class ClaimButtonListener extends d.b.b.g.a.c.f_2 {
    final GiftDialog owner;

    ClaimButtonListener(GiftDialog giftDialog) {
        this.owner = giftDialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // claimGift hides the dialog before granting the bundle.
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        this.owner.claimGift();
    }
}
