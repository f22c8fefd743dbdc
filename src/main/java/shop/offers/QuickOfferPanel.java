/*
 * Drives a quick offer screen with three chest offers, three coin packs and a refresh button that
 * shows a countdown. Layout actors are looked up by name from the root composite, and prices,
 * materials and sold-out flags come from the QuickOfferManager the panel creates. refreshAll
 * rebuilds every chest and coin slot and attaches a fresh click listener that carries the slot
 * index back to that manager. refresh restarts the "chestsOfferTimerName" timer, has the manager
 * rebuild its offers and then redraws. Depending on whether that timer exists, the refresh button
 * shows either a free label or a cost that calculateRefreshCost derives from the time left.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.effect.ParticleActor;
import app.effect.SpineActor;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import game.dialog.manager.QuickOfferManager;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import com.badlogic.gdx.utils.Align;

public class QuickOfferPanel {
   private com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
   /**
    * Read from remote config once per panel; it caps the cost returned by calculateRefreshCost.
    */
   private int maxRefreshValue = RemoteConfigConst.getConstIntValue("finish_quick_offer_refresh_max_value");
   /**
    * Read once when the class loads and shared by all panels. It is the duration each new offer
    * timer starts with and also the scale for the refresh cost.
    */
   private static final float refreshTime = RemoteConfigConst.getConstIntValue("finish_quick_offer_refresh_time");
   /**
    * Fraction of refreshTime: while the time left is above refreshTime times this value, a refresh
    * costs the full maximum.
    */
   private float refreshThreshold;
   /**
    * Set true by showFreeState and false by showCountdown, so it records which state the refresh
    * button last showed.
    */
   boolean isFree;
   /**
    * Chest names and types are keyed 1 to 3, so code that holds a zero-based slot index looks them
    * up with index + 1.
    */
   HashMap<Integer, String> chestNames;
   HashMap<Integer, String> chestTypes;
   private final HashMap<Integer, String> coinPackNames;

   private CompositeActor root;
   private final CompositeActor refreshButton;
   private final com.badlogic.gdx.scenes.scene2d.ui.Label nextLabel;
   /**
    * These counts follow the layout names: chest1 to chest3, coin1 to coin3, and item1 to item4
    * inside each chest container.
    */
   private static int chestCount;
   private static int coinCount;
   private static int itemSlotCount;
   public QuickOfferManager offerModel;
   /** The same object as offerModel, under the names the offer panels and the quick offer handler use; set with it. */
   public QuickOfferManager quickOffers, chestPanel;

   public QuickOfferPanel(CompositeActor rootActor) {
      this.refreshThreshold = RemoteConfigConst.getConstFloatValue("finish_quick_offer_refresh_trashhold");
      this.chestNames = new HashMap();
      this.chestTypes = new HashMap();
      this.coinPackNames = new HashMap();

      root = rootActor;
      this.chestNames.put(1, "resource-chest-1");
      this.chestNames.put(2, "resource-chest-2");
      this.chestNames.put(3, "resource-chest-3");
      this.chestTypes.put(1, "COMMON");
      this.chestTypes.put(2, "MEGA");
      this.chestTypes.put(3, "ULTRA");
      this.coinPackNames.put(1, EventBus.translate("$CD_LBL_COINPACK_NAME_1"));
      this.coinPackNames.put(2, EventBus.translate("$CD_LBL_COINPACK_NAME_2"));
      this.coinPackNames.put(3, EventBus.translate("$CD_LBL_COINPACK_NAME_3"));
      this.refreshButton = (CompositeActor)rootActor.getItem("refreshBtn");
      this.refreshButton.addListener(new FinishNowListener(this));
      this.nextLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)rootActor.getItem("nextLbl");
      // Enables colour markup in the countdown text. The flag lives on the font's data, so every
      // label that shares that font gets it too.
      this.nextLabel.getStyle().font.getData().markupEnabled = true;
      this.offerModel = new QuickOfferManager();
      this.quickOffers = this.chestPanel = this.offerModel;
   }

   public void animateChests() {
      // Each chest rises 20 scaled units in 0.2 s and then bounces back over 0.5 s. Start delays
      // of 0.2, 0.3 and 0.4 s make the three move in a ripple.
      for(int i = 0; i < chestCount; ++i) {
         final CompositeActor chest = (CompositeActor)root.getItem("chest" + (i + 1));
         // Cancels any sequence still queued from an earlier call before the new one is added.
         chest.clearActions();
         chest.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.delay((float)i * 0.1F + 0.2F),
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, ViewportHelper.scaleHeight(20.0F), 0.2F),
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, ViewportHelper.scaleHeight(-20.0F), 0.5F, com.badlogic.gdx.math.Interpolation.bounceOut)));
      }

   }

   public void animateCoins() {
      for(int i = 0; i < coinCount; ++i) {
         final CompositeActor coin = (CompositeActor)root.getItem("coin" + (i + 1));
         coin.clearActions();
         coin.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.delay((float)i * 0.1F + 0.2F),
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, ViewportHelper.scaleHeight(20.0F), 0.2F),
                 com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, ViewportHelper.scaleHeight(-20.0F), 0.5F, com.badlogic.gdx.math.Interpolation.bounceOut)));
      }

   }

   public void updateCountLabel() {
      float remaining = EventBus.getGame().player.getTimers().getRemaining("chestsOfferTimerName");
      int count = this.calculateRefreshCost(remaining);
      this.countLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.refreshButton.getItem("count");
      this.countLabel.setText("" + count);
   }

   public void updateNextLabel() {
      // Without an offer timer the label keeps its current text, such as the refresh prompt set by
      // showFreeState.
      if(EventBus.getGame().player.getTimers().hasTimer("chestsOfferTimerName")) {
         int remaining = (int)EventBus.getGame().player.getTimers().getRemaining("chestsOfferTimerName");
         this.nextLabel.setText(EventBus.translateFormat("$CD_REFRESH_IN", new Object[]{TimeFormat.formatClock(remaining, false)}));
      }

   }

   private void setupChest(int index) {
      final CompositeActor chestContainer = (CompositeActor)root.getItem("chest" + (index + 1));
      CompositeActor chestPicContainer = (CompositeActor)chestContainer.getItem("container");
      // Clearing first keeps repeated setups from stacking particle and spine actors in the
      // picture container.
      chestPicContainer.clear();
      // For slots 0 to 2, the particle scale is 0.7, 0.9 and 1.1 and it sits 0, 10 and 20 scaled
      // units higher; the spine scale below is 0.63, 0.66 and 0.69.
      ParticleActor back = new ParticleActor("chest-back", 0.7F + (float)index * 0.2F);
      back.start();
      back.setPosition(chestPicContainer.getWidth() / 2.0F, chestPicContainer.getHeight() / 2.0F + (float)index * ViewportHelper.scaleHeight(10.0F));
      chestPicContainer.addActor(back);
      SpineActor chest = new SpineActor(this.chestNames.get(index + 1));
      chest.setScale(0.63F + 0.03F * (float)index);
      chest.setX(chestPicContainer.getWidth() / 2.0F);
      chestPicContainer.addActor(chest);
      com.badlogic.gdx.scenes.scene2d.ui.Label name = (com.badlogic.gdx.scenes.scene2d.ui.Label)chestContainer.getItem("chestName");
      name.setText(this.chestTypes.get(index + 1));
      final CompositeActor buy = (CompositeActor)chestContainer.getItem("buyBtn");
      com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image)buy.getItem("gemIcon");
      com.badlogic.gdx.scenes.scene2d.ui.Label cost = (com.badlogic.gdx.scenes.scene2d.ui.Label)buy.getItem("cost");
      cost.setText("" + offerModel.getChestPrice(index));
      // measured text width is used to center the price together with its gem icon
      float width = (new com.badlogic.gdx.graphics.g2d.BitmapFontCache(cost.getStyle().font)).setText(cost.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50.0F, Align.left, false).width;
      // The price is shifted right by half the icon's scaled width and the icon is placed 5 scaled
      // units to its left, so the pair sits roughly centered. For example, a button width of 200,
      // a text width of 40 and an icon width of 30 give cost x 95 and icon x 60.
      cost.setX(buy.getWidth() / 2.0F - width / 2.0F + icon.getWidth() * icon.getScaleX() / 2.0F);
      icon.setX(cost.getX() - icon.getWidth() * icon.getScaleX() - ViewportHelper.scaleWidth(5.0F));
      // Guaranteed materials are keyed by the index as a string. Their keys are gathered into an
      // array, in the map's iteration order, so each item slot can take one by position.
      HashMap offer = (HashMap)offerModel.getGuaranteedMats().get(index + "");
      Iterator iterator = offer.keySet().iterator();
      com.badlogic.gdx.utils.Array guaranteed = new com.badlogic.gdx.utils.Array();

      String necessaryitems;
      while(iterator.hasNext()) {
         necessaryitems = (String)iterator.next();
         guaranteed.add(necessaryitems);
      }

      // Slots 0 and 2 sit left of the center line, offset by item1's width, and slots 1 and 3 sit
      // right of it, each 5 scaled units from the center. With four materials this forms a
      // two-by-two grid.
      float[] offsets = new float[]{chestContainer.getWidth() / 2.0F - ((CompositeActor)chestContainer.getItem("item1")).getWidth() - ViewportHelper.scaleWidth(5.0F), chestContainer.getWidth() / 2.0F + ViewportHelper.scaleWidth(5.0F), chestContainer.getWidth() / 2.0F - ((CompositeActor)chestContainer.getItem("item1")).getWidth() - ViewportHelper.scaleWidth(5.0F), chestContainer.getWidth() / 2.0F + ViewportHelper.scaleWidth(5.0F)};
      necessaryitems = "";

      for(int i = 0; i < itemSlotCount; ++i) {
         // Slots beyond the number of guaranteed materials are hidden; with four slots, a fifth
         // material gets no slot.
         if(i < offer.size()) {
            CompositeActor item = (CompositeActor)chestContainer.getItem("item" + (i + 1));
            item.setX(offsets[i]);
            item.setVisible(true);
            com.badlogic.gdx.scenes.scene2d.ui.Image img = (com.badlogic.gdx.scenes.scene2d.ui.Image)item.getItem("img");
            ImageActorUtils.applyRegion(img, UiTextureCache.getRegion((String)guaranteed.get(i), false));
            // A single material is centered and raised to y 170. Two materials sit side by side at
            // y 170. With three, the third is centered horizontally at its layout height.
            if(i == 0 && offer.size() == 1) {
               item.setX(chestContainer.getWidth() / 2.0F - item.getWidth() / 2.0F);
               item.setY(ViewportHelper.scaleHeight(170.0F));
            } else if(offer.size() == 2 && (i == 0 || i == 1)) {
               item.setY(ViewportHelper.scaleHeight(170.0F));
            } else if(offer.size() == 3 && i == 2) {
               item.setX(chestContainer.getWidth() / 2.0F - item.getWidth() / 2.0F);
            }

            // Builds the text passed on as the guaranteed materials, with a trailing separator,
            // for example "a:2, b:5, ".
            necessaryitems = necessaryitems + (String)guaranteed.get(i) + ":" + offer.get(guaranteed.get(i)) + ", ";
         } else {
            chestContainer.getItem("item" + (i + 1)).setVisible(false);
         }
      }

      // Removing all listeners first means each setup leaves exactly one chest listener, holding
      // the current index and strings.
      chestContainer.clearListeners();
      String necessaryItemsText = offerModel.getNecessaryItemsText(index);
      chestContainer.addListener(new ChestClickListener(this, index, necessaryitems, necessaryItemsText, chestContainer));
      // The overlay is set both ways because containers are reused across refreshes, so a flag
      // left from before a rebuild must be cleared.
      if(offerModel.isChestSoldOut(index)) {
         this.setSoldOut(chestContainer, true);
      } else {
         this.setSoldOut(chestContainer, false);
      }

   }

   private void setupCoin(int index) {
      // Each pack row holds the crystal cost at position 0 and the coin amount at position 1.
      int[][] selections = offerModel.getPackSelections();
      final CompositeActor coinContainer = (CompositeActor)root.getItem("coin" + (index + 1));
      com.badlogic.gdx.scenes.scene2d.ui.Label name = (com.badlogic.gdx.scenes.scene2d.ui.Label)coinContainer.getItem("name");
      com.badlogic.gdx.scenes.scene2d.ui.Label count = (com.badlogic.gdx.scenes.scene2d.ui.Label)coinContainer.getItem("count");
      com.badlogic.gdx.scenes.scene2d.ui.Label cost = (com.badlogic.gdx.scenes.scene2d.ui.Label)coinContainer.getItem("price");
      com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image)coinContainer.getItem("gemIcon");
      int crystalCost = selections[index][0];
      int coinAmount = selections[index][1];
      name.setText(this.coinPackNames.get(index + 1));
      // The default locale's integer format groups digits; for example, 12500 shows as "12,500" in
      // an English locale.
      count.setText("" + NumberFormat.getIntegerInstance().format((long)coinAmount));
      cost.setText(crystalCost + "");
      float width = (new com.badlogic.gdx.graphics.g2d.BitmapFontCache(cost.getStyle().font)).setText(cost.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50.0F, Align.left, false).width;
      cost.setX(coinContainer.getWidth() / 2.0F - width / 2.0F + icon.getWidth() * icon.getScaleX() / 2.0F);
      icon.setX(cost.getX() - icon.getWidth() * icon.getScaleX() - ViewportHelper.scaleWidth(5.0F));
      coinContainer.clearListeners();
      coinContainer.addListener(new CoinPackClickListener(this, index, crystalCost, coinAmount, coinContainer));
      if(offerModel.isCoinsSoldOut(index)) {
         this.setSoldOut(coinContainer, true);
      } else {
         this.setSoldOut(coinContainer, false);
      }

   }

   public void refresh(int refreshCount) {
      // Sold-out counts and the time left are read before the timer restarts and the offers
      // rebuild, so the analytics event reports the state being replaced.
      int boughtChestCount = offerModel.countChestsSoldOut();
      int boughtCoinCount = offerModel.countCoinsSoldOut();
      int remaining = 0;
      if(EventBus.getGame().player.getTimers().hasTimer("chestsOfferTimerName")) {
         remaining = (int)EventBus.getGame().player.getTimers().getRemaining("chestsOfferTimerName");
      }

      // A refreshCount of zero or less skips only the analytics event; the rest of the refresh
      // still runs.
      if(refreshCount > 0) {
         AnalyticsTracker.getInstance().sendEvent("QUICK_OFFER_REFRESH", "CHEST_SOLD_OUT_COUNT", boughtChestCount + "", "COINS_SOLD_OUT_COUNT", boughtCoinCount + "", "REFRESH_QUICK_OFFER", remaining + "");
      }

      this.showCountdown();
      // Any running offer timer is stopped before a new one starts for the full refreshTime.
      if(EventBus.getGame().player.getTimers().hasTimer("chestsOfferTimerName")) {
         EventBus.getGame().player.getTimers().stopTimer("chestsOfferTimerName");
      }

      EventBus.getGame().player.getTimers().startTimer("chestsOfferTimerName", (int)refreshTime, EventBus.getGame().dialogs.timerData);
      EventBus.getGame().shop.rebuild();
      EventBus.getGame().shop.refresh();
      // The manager is rebuilt before refreshAll so that slot setup reads the new prices,
      // materials and sold-out flags.
      offerModel.rebuild();
      this.refreshAll();
      this.updateNextLabel();
   }

   public void refreshAll() {
      if(EventBus.getGame().player.getTimers().hasTimer("chestsOfferTimerName")) {
         this.showCountdown();
      } else {
         this.showFreeState();
      }

      // This loop sets up both chests and coin packs under chestCount, so it covers all coin slots
      // only while coinCount equals chestCount; both are 3.
      for(int i = 0; i < chestCount; ++i) {
         this.setupChest(i);
         this.setupCoin(i);
      }

   }

   /**
    * Toggles the "soldOutItem" child, which every chest and coin container is expected to have.
    */
   final void setSoldOut(CompositeActor item, boolean visible) {
      item.getItem("soldOutItem").setVisible(visible);
   }

   public void showFreeState() {
      this.isFree = true;
      this.nextLabel.setText(EventBus.translate("$CD_REFRESH"));
      com.badlogic.gdx.scenes.scene2d.ui.Label freeLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.refreshButton.getItem("lbl");
      freeLabel.setText(EventBus.translate("$CD_FREE"));
      this.countLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.refreshButton.getItem("count");
      com.badlogic.gdx.scenes.scene2d.ui.Image countIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image)this.refreshButton.getItem("img");
      freeLabel.setAlignment(Align.center);
      freeLabel.setX(this.refreshButton.getWidth() / 2.0F - freeLabel.getWidth() / 2.0F);
      this.countLabel.setVisible(false);
      countIcon.setVisible(false);
      freeLabel.setVisible(true);
   }

   // cost grows with the remaining time, at least 1 and at most maxRefreshValue
   public int calculateRefreshCost(float timeLeft) {
      int value;
      // For example, with refreshTime 3600, a threshold of 0.5 and a maximum of 10: 30 left gives
      // 1, 900 left gives round(900 / 1800 * 10) = 5, and 2000 left exceeds 1800 and gives 10.
      if(timeLeft < 60.0F) {
         value = 1;
      } else {
         if(timeLeft / refreshTime > this.refreshThreshold) {
            value = this.maxRefreshValue;
         } else {
            value = com.badlogic.gdx.math.MathUtils.round(timeLeft / (refreshTime * this.refreshThreshold) * (float)this.maxRefreshValue);
         }

         // A small ratio that rounds to 0 is raised to the minimum cost of 1.
         if(value < 1) {
            value = 1;
         }
      }

      return value;
   }

   public void showCountdown() {
      this.isFree = false;
      com.badlogic.gdx.scenes.scene2d.ui.Label freeLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.refreshButton.getItem("lbl");
      this.countLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.refreshButton.getItem("count");
      com.badlogic.gdx.scenes.scene2d.ui.Image image = (com.badlogic.gdx.scenes.scene2d.ui.Image)this.refreshButton.getItem("img");
      // The count starts at the button's center, with the gem icon placed 3 scaled units to its
      // left.
      this.countLabel.setX(this.refreshButton.getWidth() / 2.0F);
      image.setX(this.countLabel.getX() - image.getWidth() * image.getScaleX() - ViewportHelper.scaleWidth(3.0F));
      this.countLabel.setVisible(true);
      image.setVisible(true);
      freeLabel.setVisible(false);
   }

   static {
      // itemSlotCount must not exceed the four offsets in setupChest.
      chestCount = 3;
      coinCount = 3;
      itemSlotCount = 4;
   }

   public interface QuickOfferListener {
      void onComplete();
   }
}
