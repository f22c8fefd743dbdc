/*
 * Receives the amount picked in the contribution popup and forwards it to that widget's
 * collectItem, together with the item id of the listener that opened the popup.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.guild.ui.ContributionPopup;

class ItemClickCallback implements ContributionPopup.ContributionCallback {
    final ItemClickListener listener;

    ItemClickCallback(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }


    @Override
    public void onAmountChosenFor(int amount, Label icon) {

    }



    @Override
    public void onAmountChosen(int amount) {
        listener.owner.collectItem(listener.itemId, amount);
    }
}
