/*
 * Handles a tap on one chest slot of the quick offer panel. Unless the panel's manager reports the
 * slot sold out, it builds a "custom" chest listing from the manager's price and material data for
 * that slot, hands it to the game's chest dialog and sends an analytics event. The slot index is
 * zero-based, while the panel's name and type maps are keyed from 1.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

import java.util.HashMap;
import java.util.Iterator;

class ChestClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final QuickOfferPanel panel;
   final int index;
   final String guaranteedMaterials;
   final String necessaryMaterials;
   final CompositeActor actor;

   ChestClickListener(QuickOfferPanel p, int i, String mat, String nmats, CompositeActor actor) {
      this.panel = p;
      this.index = i;
      this.guaranteedMaterials = mat;
      this.necessaryMaterials = nmats;
      this.actor = actor;
   }

   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      // A sold-out slot does nothing, so no dialog opens and no analytics event is sent.
      if(this.panel.offerModel.isChestSoldOut(this.index)) {
         // sold out: the tap is ignored
      } else {
         final ChestListingVO vo = new ChestListingVO();
         ChestVO chest = new ChestVO();
         // The panel's maps are keyed 1 to 3, so slot 0 reads key 1, "resource-chest-1".
         chest.setSpineName(this.panel.chestNames.get(this.index + 1));
         chest.setType("custom");
         HashMap<String, String> materials = new HashMap();
         // The manager's per-chest materials are keyed by the slot index as a string, such as "0",
         // and each value is copied into the chest params as its string form.
         Iterator keys = ((HashMap)this.panel.offerModel.getMatsFromChest().get("" + this.index)).keySet().iterator();

         while(keys.hasNext()) {
            String chestMutableMaterial = (String)keys.next();
            materials.put(chestMutableMaterial, "" + ((HashMap)this.panel.offerModel.getMatsFromChest().get("" + this.index)).get(chestMutableMaterial));
         }

         chest.setParams(materials);
         vo.setCost(this.panel.offerModel.getChestPrice(this.index));
         vo.setChest(chest);
         vo.setType("custom");
         vo.setId("custom");
         chest.setChestId("custom");
         vo.setName(this.panel.chestTypes.get(this.index + 1));

         String chestMutableMaterial1 = "" + this.index;
         int stage2 = this.panel.offerModel.getPossibleMatsCount(this.index);
         int cost = this.panel.offerModel.getChestPrice(this.index);
         // The guaranteed materials map, the stage and the possible materials count are read under
         // the same string key as the materials above.
         EventBus.getGame().dialogs.chestDialog.setChest(vo, (HashMap)this.panel.offerModel.getGuaranteedMats().get(chestMutableMaterial1), stage2, this.panel.offerModel.getStage(chestMutableMaterial1), cost, this.guaranteedMaterials, this.necessaryMaterials, new PanelCloseCallback(this));
         // For PANEL_LEVEL, the int sum is evaluated left to right before the concatenation, so
         // level 4 is sent as "5".
         AnalyticsTracker.getInstance().trackPairs7("QUICK_OFFER_CHESTS_TAP", "CRYSTAL_AMOUNT", EventBus.getGame().player.getCrystals() + "", "COINS", EventBus.getGame().player.getWallet().getValue() + "", "QUICK_OFFER_CHEST_TYPE", this.panel.chestTypes.get(this.index + 1), "QUICK_OFFER_CHEST_GUARANTED_MATERIALS", this.guaranteedMaterials, "QUICK_OFFER_CHEST_NECESSARY_MATERIALS", this.necessaryMaterials, "SEGMENT_NUM", EventBus.getGame().player.getSegmentData().currentSegment + "", "PANEL_LEVEL", EventBus.getGame().player.getCurrentLevel() + 1 + "");
      }

   }
}
