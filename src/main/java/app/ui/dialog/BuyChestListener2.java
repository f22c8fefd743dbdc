/*
 * Handles the buy button of a chest listing panel. It charges the listing's crystal cost and adds
 * the bought chest to the player's progress, or shows a not-enough-crystals notice.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

class BuyChestListener2 extends ClickListener {
    final ChestListingPanel window;

    BuyChestListener2(ChestListingPanel chestListingPanel) {
        window = chestListingPanel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        // The balance is checked first. When it falls short, nothing is spent and the info dialog
        // explains why.
        if (window.getGame().progress.hasCrystals(window.listing.getCost())) {
            window.getGame().progress.spendCrystals(window.listing.getCost(), "Buy chest");
            if (window.listing.getId().equals("legendary-plus")) {
                HashMap params = new HashMap();
                // The legendary-plus listing is granted as two legendary chests, each with half
                // the listing's rareQuantity, rounded down by integer division: a rareQuantity of
                // 5 gives 2 in each chest.
                params.put("rareQuantity", "" + (Integer.parseInt(window.listing.getChest().getParams().get("rareQuantity")) / 2));
                ChestVO chest = window.listing.getChest().copy();
                chest.setChestId("legendary");
                chest.setParams(params);
                window.getGame().progress.addChest(chest);
                window.getGame().progress.addChest(chest);
            } else {
                window.getGame().progress.addChest(window.listing.getChest());
            }
            // Saving happens only on the successful purchase path.
            window.getGame().lootArrivalTask.save();
        } else {
            window.getGame().dialogManager.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
        }
        // The panel closes in both branches, including right after the info dialog is shown.
        window.hide();
    }
}
