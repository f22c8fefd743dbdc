package app.ui.dialog;

class ResumeButtonListener extends d.b.b.g.a.c.f_2 {
    final GiftPopup owner;

    ResumeButtonListener(GiftPopup giftPopup) {
        this.owner = giftPopup;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        if (!this.owner.opened) {
            this.owner.openChest();
        }
    }
}
