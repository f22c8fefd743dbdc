/*
 * Receives the amount picked in the contribution popup for one request and forwards it, with that
 * request's message, to the panel's donate; the per-amount cost update is ignored.
 */
package app.guild.event;

import app.guild.ui.ContributionPopup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class DonateCallback implements ContributionPopup.ContributionCallback {
    final DonateClickListener listener;

    DonateCallback(DonateClickListener donateClickListener) {
        this.listener = donateClickListener;
    }

    @Override
    public void onAmountChosenFor(int amount, Label costLabel) {

    }

    @Override
    public void onAmountChosen(int amount) {
        DonateClickListener donateClickListener = this.listener;
        donateClickListener.panel.donate(donateClickListener.message, amount);
    }
}
