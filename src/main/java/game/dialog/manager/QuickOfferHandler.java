/*
 * Opens a shop offer matched to the kind of a given price, checking coins first, then crystals,
 * then item resources. The shop panel and player come from the game held by EventBus. For coin and
 * resource prices, a level threshold from remote config sends players either to the chest offer
 * route, which is logged to analytics with the reason as source, or to a lower-level route: coin
 * packs for coins, or a craftable-resource check for resources.
 */
package game.dialog.manager;

import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import shop.offers.ShopOffersPanel;
import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.game.GameScreen;
import app.world.segment.BuildingManager;

import java.util.HashMap;

public class QuickOfferHandler {

    public QuickOfferHandler() {
    }

    public void showPriceOffer(PriceVO priceVO,String reason)
    {
        boolean showCoinOffer = priceVO.isCoinPrice();
        boolean showCrystalOffer = priceVO.isCrystalPrice();

        // Coin is checked first, so a price flagged as both coin and crystal takes the coin route;
        // a price with neither flag and no resources opens nothing.
        if(showCoinOffer)
        {
            showCoinOffer(reason);
        }
        else if (showCrystalOffer)
        {
            showCrystalOffer(reason);
        }
        else if(priceVO.resources.size() > 0)
        {
            showResourceOffer(priceVO.resources,reason);
        }


    }

    /** Same as showPriceOffer, under the name its callers use. */
    public void showQuickOffer(PriceVO priceVO, String reason) {
        showPriceOffer(priceVO, reason);
    }

    /** Same as showPriceOffer, under another name its callers use. */
    public void show(PriceVO priceVO, String reason) {
        showPriceOffer(priceVO, reason);
    }

    /** Same as showPriceOffer, under another name its callers use. */
    public void showOffer(PriceVO priceVO, String reason) {
        showPriceOffer(priceVO, reason);
    }

    /** Same as showPriceOffer, under another name its callers use. */
    public void offer(PriceVO priceVO, String reason) {
        showPriceOffer(priceVO, reason);
    }

    public void showCrystalOffer(String reason)
    {
        GameScreen gameScreen = EventBus.getGame();
        // The cast throws ClassCastException if the HUD shop panel is of another type.
        ShopOffersPanel shopOffersPanel = (ShopOffersPanel) gameScreen.hud.shopPanel;
        shopOffersPanel.hideCrystalsPanel();
    }

    public void showResourceOffer(HashMap<String,String> resources,String reason)
    {
        GameScreen gameScreen = EventBus.getGame();
        final ShopOffersPanel shopOffersPanel = (ShopOffersPanel) gameScreen.hud.shopPanel;

        for(String key : resources.keySet())
        {
            // Any resource listed in realItems stops the whole offer with a popup naming that
            // item; when there are several, which one is named follows HashMap key order, which
            // isn't fixed.
            boolean isRealResource = gameScreen.data.realItems.contains(key,false) ;
            if(isRealResource)
            {
                String format = EventBus.translateFormat("$CD_NEED_REAL_ITEM", EventBus.getGame().data.items.get(key).getTitle());
                gameScreen.hud.popups.showPopup(format,EventBus.translate("$CD_ATTENTION"));
                return;
            }
        }

        // With a threshold of 10, level 10 takes the chest route and level 9 takes the else
        // branch.
        if(gameScreen.player.getLevel()>=RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range"))
        {
            if(!shopOffersPanel.chestOfferPanel.chestPanel.isAvailable()) {
                shopOffersPanel.show2();
            }
            else
            {
                shopOffersPanel.refreshVideoOffset();
                shopOffersPanel.startChestTimer();
                // PANEL_LEVEL is the level plus one, added as ints before the string join, so
                // level 12 sends "13".
                AnalyticsTracker.getInstance().trackPairs5("QUICK_OFFER_CHESTS_NAVIGATE","CRYSTAL_AMOUNT",gameScreen.player.getCrystals()+"","COINS",gameScreen.player.getCash().getValue() +"","SOURCE",reason,"SEGMENT_NUM",gameScreen.player.getSegmentData().currentSegment+"","PANEL_LEVEL",gameScreen.player.getLevel()+1+"");
            }
        }
        else
        {
            // only the first resource of the price is considered
            for(String itemID : resources.keySet()) {
                boolean isCraftableResource = gameScreen.data.items.get(itemID).getTags().contains("craftable",false);
                if(isCraftableResource)
                {
                    BuildingManager buildingManager = gameScreen.systems.getSystem(BuildingManager.class);
                    // This is one less than the topground count: a count of 1 gives 0 and the
                    // not-enough popup, while a count of 3 gives 2 and the else branch.
                    int amount = buildingManager.getTopgroundCount()-1;
                    if(amount<=0)
                    {

                        String format = EventBus.translateFormat("$TEXT_NOT_ENOUGH_RESOURCES", EventBus.getGame().data.items.get(itemID).getTitle());
                        gameScreen.hud.popups.showPopup(format,EventBus.translate("$CD_ATTENTION"));

                    }
                    else {
                        BuildingManager buildingManager1 = gameScreen.getPlayScreen().getSpaceScene();
                        // A running move script is cancelled before the quick offers are
                        // consulted.
                        if(buildingManager1.isScriptActive()) buildingManager1.cancelMove();
                        gameScreen.ui.shop.getOfferSystem().quickOffers.getPossibleMatsCount(1);
                    }
                }
                else
                {
                    gameScreen.ui.shop.getOfferSystem().quickOffers.isChestSoldOut(0);
                }

                break;
            }

        }

    }

    public void showCoinOffer(String reason)
    {
        GameScreen gameScreen = EventBus.getGame();
        ShopOffersPanel shopOffersPanel = (ShopOffersPanel) gameScreen.hud.shopPanel;

        if(gameScreen.player.getLevel()>=RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range"))
        {
            // Same threshold and chest check as the resource route, but an unavailable chest opens
            // the crystals panel, and the available case stops the chest timer rather than
            // starting it.
            if(!shopOffersPanel.chestOfferPanel.chestPanel.isAvailable()) {
                shopOffersPanel.showCrystalsPanel();
            }
            else {
                shopOffersPanel.refreshVideoOffset();
                shopOffersPanel.stopChestTimer();
                AnalyticsTracker.getInstance().trackPairs5("QUICK_OFFER_COINS_NAVIGATE","CRYSTAL_AMOUNT",gameScreen.player.getCrystals()+"","COINS",gameScreen.player.getCash().getValue() +"","SOURCE",reason,"SEGMENT_NUM",gameScreen.player.getSegmentData().currentSegment+"","PANEL_LEVEL",gameScreen.player.getLevel()+1+"");
            }

        }
        else
        {
            // Below the threshold, the coin packs open only when the player can open a quick
            // offer; otherwise nothing is shown.
            if(gameScreen.player.canOpenQuickOffer())
            {
                gameScreen.hud.shopDialog.show2();
                ((ShopOffersPanel) gameScreen.hud.shopDialog).showCoinPacks();
            }
        }
    }

}
