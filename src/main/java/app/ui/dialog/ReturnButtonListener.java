package app.ui.dialog;

class ReturnButtonListener extends d.b.b.g.a.c.f_2 {
    final ItemTapePopup owner;

    ReturnButtonListener(ItemTapePopup itemTapePopup) {
        this.owner = itemTapePopup;
    }

    /**
     * Hides the popup without a click sound, unlike BackButtonListener.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        this.owner.hide();
    }
}
