/*
 * Completion callback for a quick-offer purchase: it marks the listener's slot as sold in the
 * panel's offer model and shows that slot's actor as sold out.
 */
package shop.offers;

class PanelCloseCallback implements QuickOfferPanel.QuickOfferListener {
    final ChestClickListener owner;

    PanelCloseCallback(ChestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onComplete() {
        this.owner.panel.offerModel.markSold(this.owner.index);
        this.owner.panel.setSoldOut(this.owner.actor, true);
    }
}
