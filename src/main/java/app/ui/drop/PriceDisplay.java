/*
 * Fills a price panel of up to three icon and label slots from a PriceVO and colours each label by
 * whether the player can afford it. setPrice stores the price and runs refresh, which sets icons,
 * click listeners and texts, counts the used slots in slotIndex and then hides the rest.
 * updateLabels later redoes only the affordability of the same price. A coin or crystal price uses
 * slot 0 alone; a resource price uses one slot per resource.
 */
package app.ui.drop;

import app.game.GameScreen;
import app.core.EventBus;
import app.save.counter.IntCounter;
import app.save.counter.LongCounter;
import app.ui.tooltip.Tooltip;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PriceDisplay {
    private Color affordableColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    private Color unaffordableColor = new Color(0.9607843f, 0.14901961f, 0.03529412f, 1.0f);
    CompositeActor actor;
    /**
     * When set, tooltips are shown with this actor passed as their parent; when null, the plain
     * overload is used.
     */
    CompositeActor parentActor;
    /**
     * Number of slots filled by the last refresh or updateLabels; updateSlotVisibility shows
     * exactly that many.
     */
    private int slotIndex;
    final int maxSlots = 3;
    PriceVO price;
    GameScreen game;

    public PriceDisplay(CompositeActor a, GameScreen gs) {
        actor = a;
        game = gs;
    }

    private void refresh() {
        slotIndex = 0;
        if (price.isCoinPrice()) {
            String desc = EventBus.translate("$CD_CURRENCY_COIN");
            Image tmp = (Image) actor.getItem("img" + slotIndex);
            // Listeners are cleared first so repeated refreshes don't stack click handlers on the
            // reused image.
            tmp.clearListeners();
            tmp.addListener(new CoinInfoClickListener(this, tmp, desc));

            TextureRegion region = game.assets.getTextureRegion("ui-main-coin-icon");
            if (region == null) {
                region = game.assets.getTextureRegion("ui-main-coin-icon");
            }
            tmp.setDrawable(new TextureRegionDrawable(region));
            // Width is scaled 50 divided by the region height times its width; with 100 and 50
            // and scale 1 it gives 25.
            tmp.setWidth((ViewportHelper.scaleHeight(50.0f) / region.getRegionHeight()) * region.getRegionWidth());
            tmp.setHeight(ViewportHelper.scaleHeight(50.0f));
            Label lbl = (Label) actor.getItem("lblPrice" + slotIndex);
            String priceStr = price.coins;
            // Prices are numeric strings; a non-numeric one makes parseInt throw.
            int vv = Integer.parseInt(priceStr);
            long vg = game.playerData.getCoinCounter().getValue();
            // Labels read have/need, capped at the need: with 40 coins and a price of 100 the
            // label shows 40/100 in red, and with 150 coins it shows 100/100 in white.
            if (vg >= vv) {
                lbl.setColor(affordableColor);
                lbl.setText(priceStr + "/" + priceStr);
            } else {
                lbl.setColor(unaffordableColor);
                lbl.setText(vg + "/" + priceStr);
            }
            slotIndex++;
        } else if (price.isCrystalPrice()) {
            Image tmp = (Image) actor.getItem("img" + slotIndex);
            // No listener is added for crystals, so clearing removes any coin or resource handler
            // left on this slot.
            tmp.clearListeners();
            TextureRegion region = game.assets.getTextureRegion("ui-main-gem-icon");
            if (region == null) {
                region = game.assets.getTextureRegion("ui-main-gem-icon");
            }
            tmp.setDrawable(new TextureRegionDrawable(region));
            // The width keeps the region's aspect ratio for a scaled height of 62: a region 124
            // tall and 62 wide gets width 31 at scale 1.
            tmp.setWidth((ViewportHelper.scaleHeight(62.0f) / region.getRegionHeight()) * region.getRegionWidth());
            Label lbl2 = (Label) actor.getItem("lblPrice" + slotIndex);
            String priceStr2 = price.crystals;
            int cc = Integer.parseInt(priceStr2);
            if (game.playerData.getCrystals() >= cc) {
                lbl2.setColor(affordableColor);
                lbl2.setText(priceStr2);
            } else {
                lbl2.setColor(unaffordableColor);
                lbl2.setText(priceStr2);
            }
            slotIndex++;
        } else {
            // One slot per resource key, in the map's iteration order; each icon gets a tooltip
            // listener for its own key.
            for (String key : price.resources.keySet()) {
                Image tmp = (Image) actor.getItem("img" + slotIndex);
                tmp.clearListeners();
                tmp.addListener(new ResourceClickListener(this, key, tmp));
                ImageActorUtils.applyRegion(tmp, UiTextureCache.getRegion(key));
                Label lbl3 = (Label) actor.getItem("lblPrice" + slotIndex);
                String val = price.resources.get(key);
                int vv2 = Integer.parseInt(val);
                IntCounter counter = game.playerData.getCounters().get(key);
                // Without a counter for this key a new IntCounter is used, so the slot is still
                // filled.
                if (counter == null) {
                    counter = new IntCounter();
                }
                if (counter.getValue() >= vv2) {
                    lbl3.setColor(affordableColor);
                    lbl3.setText(val + "/" + val);
                } else {
                    lbl3.setColor(unaffordableColor);
                    lbl3.setText(counter.getValue() + "/" + val);
                }
                slotIndex++;
            }
        }
        updateSlotVisibility();
    }

    private void updateSlotVisibility() {
        // Slot 0 has no plus sign. plusPrice(n-1) sits before slot n and shows with it, so two
        // resources show img0, img1 and plusPrice0 only.
        for (int slot = 0; slot < 3; slot++) {
            boolean isEnabled = slot < slotIndex;
            actor.getItem("img" + slot).setVisible(isEnabled);
            actor.getItem("lblPrice" + slot).setVisible(isEnabled);
            if (slot > 0) {
                actor.getItem("plusPrice" + (slot - 1)).setVisible(isEnabled);
            }
        }
    }

    public void setPrice(PriceVO priceVO) {
        price = priceVO;
        refresh();
    }

    /**
     * Recomputes label colours and texts without touching icons, listeners or slot visibility. It
     * walks the slots in the same order as refresh so each label still matches its icon.
     */
    public void updateLabels() {
        slotIndex = 0;
        if (price == null) {
            return;
        }
        if (price.isCoinPrice()) {
            LongCounter cc = game.playerData.getCoinCounter();
            // A missing coin counter is replaced by a new LongCounter for the comparison.
            if (cc == null) {
                cc = new LongCounter();
            }
            String price1 = price.coins;
            Label lbl = (Label) actor.getItem("lblPrice" + slotIndex);
            int vv = Integer.parseInt(price1);
            if (cc.getValue() >= vv) {
                lbl.setColor(Color.WHITE);
                lbl.setText(price1 + "/" + price1);
            } else {
                lbl.setColor(unaffordableColor);
                lbl.setText(cc.getValue() + "/" + price1);
            }
            slotIndex++;
        } else if (price.isCrystalPrice()) {
            Label lbl2 = (Label) actor.getItem("lblPrice" + slotIndex);
            int val = Integer.parseInt(price.crystals);
            if (game.playerData.getCrystals() >= val) {
                lbl2.setColor(Color.WHITE);
            } else {
                lbl2.setColor(unaffordableColor);
            }
            slotIndex++;
        } else {
            for (String key : price.resources.keySet()) {
                IntCounter cnt = game.playerData.getCounters().get(key);
                if (cnt == null) {
                    cnt = new IntCounter();
                }
                String price2 = price.resources.get(key);
                Label lbl3 = (Label) actor.getItem("lblPrice" + slotIndex);
                int vv2 = Integer.parseInt(price2);
                if (cnt.getValue() >= vv2) {
                    lbl3.setColor(Color.WHITE);
                    lbl3.setText(price2 + "/" + price2);
                } else {
                    lbl3.setColor(unaffordableColor);
                    lbl3.setText(cnt.getValue() + "/" + price2);
                }
                slotIndex++;
            }
        }
    }

    /**
     * Looks up the resource by name in the game data to get its icon region, title and
     * description; the name must be a key of resourceMap.
     */
    final void showResourceTooltip(String resourceName, Image target) {
        String tex = game.gameData.resourceMap.get(resourceName).getRegionName(UiTextureCache.PREFIX);
        if (parentActor == null) {
            game.ui.tooltips.showTooltip(target, Tooltip.Edge.top, tex,
                    game.gameData.resourceMap.get(resourceName).getTitle(),
                    game.gameData.resourceMap.get(resourceName).getDescription());
        } else {
            game.ui.tooltips.showTooltip(parentActor, target, Tooltip.Edge.top, tex,
                    game.gameData.resourceMap.get(resourceName).getTitle(),
                    game.gameData.resourceMap.get(resourceName).getDescription());
        }
    }

    public void setParentActor(CompositeActor p) {
        parentActor = p;
    }

    /**
     * Shows or hides the whole price panel.
     */
    public void setVisible2(boolean v) {
        actor.setVisible(v);
    }
}
