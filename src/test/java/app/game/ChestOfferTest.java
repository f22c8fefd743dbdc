package app.game;

import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.SaveData;
import game.dialog.manager.QuickOfferManager;
import org.junit.Test;
import shop.offers.ShopOffersPanel;

/** The shop's chest offer: each refresh (its timer's end) rolls the chests' materials and amounts anew. */
public class ChestOfferTest {

    @Test
    public void theChestOfferIsRolledAgainWhateverAmountTheRollPicks() {
        SaveData save = GameHarness.newGameSave();
        save.currentLevel = 3; // the next level asks for coal and copper: the chests offer them
        GameHarness.deleteSaves();
        GameHarness.writeSave(new Json().toJson(save));
        GameHarness h = GameHarness.start(false);
        try {
            QuickOfferManager offer = h.call(() -> ((ShopOffersPanel) h.game.hud.shopPanel).chestOfferPanel.offerModel);
            // over many refreshes every amount tier comes up
            for (int i = 0; i < 100; i++) {
                h.run(offer::rebuild);
            }
        } finally {
            h.stop();
        }
    }
}
