package app.ui.dialog;

import app.core.EventBus;

class OfferBuyListener extends d.b.b.g.a.c.f_2 {
    final SpecialOfferDialog owner;

    OfferBuyListener(SpecialOfferDialog specialOfferDialog) {
        this.owner = specialOfferDialog;
    }


    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // This listener only plays the click sound; no purchase starts from here.
        super.clicked(event, x, y);

        EventBus.getGame().sounds.play("button_click");

    }

}
