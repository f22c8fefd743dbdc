/*
 * Builds and refreshes the shop's chest grid inside a scene2d composite. rebuild reads remote
 * config modes, picks a fixed list of chest ids, sizes container, header and root, and then calls
 * one of three builders. Each builder creates an item actor per listing, fills its labels, and
 * attaches a click listener. Builders also write the shown price back into the shared
 * ChestListingVO through setCost, and updateChestQuantities writes counts into listing params
 * before any item reads them. The sale builder sets saleApplied and adds a banner; the basic
 * builder keeps the video chest's timer label so that tick and updateVideoState can drive it.
 */
package shop.offers;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import app.effect.ParticleActor;
import app.effect.SpineActor;
import app.util.TimeFormat;
import app.util.ViewportHelper;

public class ChestShopPanel {

    /**
     * Set to true by buildSaleChests when any rare listing has a lower sale price; nothing in this
     * class sets it back to false, so rebuild keeps its earlier value.
     */
    private boolean saleApplied;

    /**
     * Listing ids in display order, chosen by rebuild for the current mode; each builder indexes
     * this array and looks each id up in shopData.chestListings.
     */
    private Array<String> chestIds;

    private CompositeActor root;

    private final Array<com.badlogic.gdx.graphics.g2d.ParticleEffect> textures = new Array<>();

    private CompositeActor container;
    /**
     * Hidden in the constructor and shown only when buildSaleChests adds the sale banner.
     */
    private Image bg;

    private CompositeActor header;

    /**
     * Table that fills container; rebuild clears it, and the builders add one cell per listing
     * they show.
     */
    private Table chestList;

    /**
     * Countdown label of the basic video chest item, or null when the current layout has no such
     * item; tick and updateVideoState check for null before using it.
     */
    private Label timerLabel;

    public ChestShopPanel(CompositeActor root) {
        this.root = root;
        container = (CompositeActor) root.getItem("container");

        bg = (Image) root.getItem("bg");
        bg.setVisible(false);

        header = (CompositeActor) root.getItem("header");

        // Removes the editor-made children so the generated table is the container's only content.
        container.clearChildren();
        chestList = new Table();
        container.addActor(chestList);

        // The table takes the container's size, which rebuild sets to one or two item heights.
        chestList.setFillParent(true);
    }

    /**
     * Holds the last result of updateVideoState: true when a video ad is available, in which case
     * the timer label is hidden and tick does not update it.
     */
    private boolean videoHidden;

    /**
     * Returns true when a video ad is available. In that case the timer is hidden; otherwise it is
     * shown so the cooldown stays visible. rebuild calls this in mode 3 before buildBasicChests,
     * so the new label gets its visibility from videoHidden.
     */
    final boolean updateVideoState() {
        if (!EventBus.getGame().dialogs.videoAds.isVideoAvailable()) {
            videoHidden = false;
            if (timerLabel != null) timerLabel.setVisible(true);
            return false;
        }

        videoHidden = true;
        if (timerLabel != null) timerLabel.setVisible(false);

        return true;
    }

    /**
     * Mode 2 builder. Only listings of type "rare" get an item, and legendary-plus or any
     * discounted item gets a highlighted slot. perc ends up holding the discount of the last
     * discounted listing and is shown on a banner added to the header.
     */
    private void buildSaleChests() {
        int perc = 0;
        for (int i = 0; i < chestIds.size; i++) {
            ChestListingVO chestListing = EventBus.getGame().shopData.chestListings.get(chestIds.get(i));

            if (chestListing.getType().equals("rare")) {
                String priceKey = chestListing.getParams().get("priceKey");
                String salePriceKey = chestListing.getParams().get("salePriceKey");

                CompositeActor item = EventBus.getGame().uiFactory.createActor("shopChestItem");

                // The break depends on the index in chestIds, not on how many items were added;
                // with the six mode 2 ids this gives a 3 by 2 grid, matching the container height
                // of two items.
                if (i == 3) {
                    chestList.row();
                }

                Cell cell = chestList.add(item);
                cell.top();

                //cell width minus container padding
                cell.pad(0, ViewportHelper.scaleWidth(5), ViewportHelper.scaleWidth(5), ViewportHelper.scaleWidth(5));

                final CompositeActor containerActor = (CompositeActor) item.getItem("container");

                ParticleActor p1 = new ParticleActor("chest-back", 1);
                p1.start();
                // Centers the background particle effect in the item's container.
                p1.setPosition(containerActor.getWidth() / 2, containerActor.getHeight() / 2);
                containerActor.addActor(p1);

                // legendary-plus shows two spine icons at scale .55 instead of one at .63; the
                // second is offset 20 scaled units right and 25 up from the first.
                if (chestListing.getId().equals("legendary-plus")) {
                    highlightSlot(item);

                    SpineActor icon = new SpineActor(chestListing.getChest().getSpineName());
                    icon.setScale(.55f);
                    icon.setX(containerActor.getWidth() / 2 - ViewportHelper.scaleWidth(10));

                    SpineActor icon2 = new SpineActor(chestListing.getChest().getSpineName());
                    icon2.setScale(.55f);
                    icon2.setX(icon.getX() + ViewportHelper.scaleWidth(20));
                    icon2.setY(icon.getY() + ViewportHelper.scaleHeight(25));

                    containerActor.addActor(icon2);
                    containerActor.addActor(icon);
                } else {
                    SpineActor icon = new SpineActor(chestListing.getChest().getSpineName());
                    icon.setScale(.63f);
                    icon.setX(containerActor.getWidth() / 2);
                    containerActor.addActor(icon);
                }

                CompositeActor salePriceItem = (CompositeActor) item.getItem("salePriceItem");
                Label salePriceLbl = (Label) salePriceItem.getItem("salePriceLbl");

                Image gemIcon = (Image) item.getItem("gemIcon");
                Label chestName = (Label) item.getItem("name");
                Label rareDesc = (Label) item.getItem("desc");
                Label priceLabel = (Label) item.getItem("cost");
                Label rareCount = (Label) item.getItem("count");

                rareDesc.setWrap(true);
                rareDesc.getStyle().font.getData().markupEnabled = true;

                // The cast expects a string; updateChestQuantities stores the count in this param
                // as a string before any builder runs.
                rareCount.setText((CharSequence) chestListing.getParams().get("rareQuantity"));
                chestName.setText(chestListing.getName());
                rareDesc.setText(chestListing.getDesc());

                // A sale applies only when the sale price is strictly lower. For example, price
                // 100 and sale 80 show 80 as the cost and 100 in salePriceLbl; equal prices show
                // the regular price.
                if (RemoteConfigConst.getConstIntValue(priceKey) > RemoteConfigConst.getConstIntValue(salePriceKey)) {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(salePriceKey) + "");
                    // Stores the shown price on the shared listing so the listing's cost matches
                    // the label.
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(salePriceKey));
                    salePriceItem.setVisible(true);
                    salePriceLbl.setText(RemoteConfigConst.getConstIntValue(priceKey) + "");
                    saleApplied = true;

                    highlightSlot(item);
                } else {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(priceKey) + "");
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(priceKey));
                    salePriceItem.setVisible(false);
                    // Without the sale line, the price label is centered vertically on the gem
                    // icon.
                    priceLabel.setY(gemIcon.getY() + gemIcon.getHeight() / 2 - priceLabel.getHeight() / 2);
                }

                // Replaces whatever listeners the item actor carries with a single one bound to
                // this listing.
                item.clearListeners();
                item.addListener(new ChestListingClickListenerC(this, chestListing));

                // saleApplied stays true for every later listing once set, so the price comparison
                // is repeated to update perc only for discounted ones.
                if (saleApplied) {
                    // The percentage comes from the last id whose sale price is lower. Otherwise
                    // it stays 0.
                    if (RemoteConfigConst.getConstIntValue(priceKey) > RemoteConfigConst.getConstIntValue(salePriceKey)) {

                        int baseCost = RemoteConfigConst.getConstIntValue(priceKey);
                        int saleCost = RemoteConfigConst.getConstIntValue(salePriceKey);

                        // Integer math. For example, base 100 and sale 80 give 100 - 8000/100 =
                        // 20; base 30 and sale 20 give 100 - 2000/30 = 100 - 66 = 34.
                        perc = 100 - ((saleCost * 100) / baseCost);
                    }
                }
            }
        }

        // Makes room for the banner: the header grows by 70, root grows by 90, and the header
        // moves up 45, all in scaled height units.
        if (saleApplied) {
            header.setHeight(header.getHeight() + ViewportHelper.scaleHeight(70));
            root.setHeight(root.getHeight() + ViewportHelper.scaleHeight(90));
            header.setY(header.getY() + ViewportHelper.scaleHeight(45));

            CompositeActor bot = EventBus.getGame().uiFactory.createActor("shopSaleBot");
            Label saleText = (Label) bot.getItem("saleText");
            saleText.setText(perc + "%");

            bot.setX(ViewportHelper.scaleWidth(-20));
            bot.setY(-32);
            header.addActor(bot);

            // Shows the panel background at full alpha, sized to the container height plus 95, and
            // lifts the container 20 so it sits inside it.
            bg.setVisible(true);
            bg.getColor().a = 1;
            bg.setHeight(container.getHeight() + ViewportHelper.scaleHeight(95));
            container.setY(ViewportHelper.scaleHeight(20));
        }
    }

    /**
     * Mode 1 builder: a single row of the "rare" type listings, with no row breaks, no bottom
     * padding and no highlight. It never changes saleApplied, but still shows a struck price when
     * a sale price is lower.
     */
    private void buildRareChests() {
        for (int i = 0; i < chestIds.size; i++) {
            ChestListingVO chestListing = EventBus.getGame().shopData.chestListings.get(chestIds.get(i));

            if (chestListing.getType().equals("rare")) {
                String priceKey = chestListing.getParams().get("priceKey");
                String salePriceKey = chestListing.getParams().get("salePriceKey");

                CompositeActor item = EventBus.getGame().uiFactory.createActor("shopChestItem");

                Cell cell = chestList.add(item);
                cell.top();

                //cell width minus container padding
                cell.pad(0, ViewportHelper.scaleWidth(5), 0, ViewportHelper.scaleWidth(5));

                CompositeActor containerActor = (CompositeActor) item.getItem("container");

                ParticleActor p1 = new ParticleActor("chest-back", 1);
                p1.start();
                p1.setPosition(containerActor.getWidth() / 2, containerActor.getHeight() / 2);
                containerActor.addActor(p1);

                SpineActor icon = new SpineActor(chestListing.getChest().getSpineName());
                icon.setScale(.63f);
                icon.setX(containerActor.getWidth() / 2);
                containerActor.addActor(icon);

                CompositeActor salePriceItem = (CompositeActor) item.getItem("salePriceItem");
                Label salePriceLbl = (Label) salePriceItem.getItem("salePriceLbl");

                Image gemIcon = (Image) item.getItem("gemIcon");
                Label chestName = (Label) item.getItem("name");
                Label rareDesc = (Label) item.getItem("desc");
                Label priceLabel = (Label) item.getItem("cost");
                Label rareCount = (Label) item.getItem("count");

                rareDesc.setWrap(true);
                rareDesc.getStyle().font.getData().markupEnabled = true;

                rareCount.setText((CharSequence) chestListing.getParams().get("rareQuantity"));
                chestName.setText(chestListing.getName());
                rareDesc.setText(chestListing.getDesc());

                if (RemoteConfigConst.getConstIntValue(priceKey) > RemoteConfigConst.getConstIntValue(salePriceKey)) {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(salePriceKey) + "");
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(salePriceKey));
                    salePriceItem.setVisible(true);
                    salePriceLbl.setText(RemoteConfigConst.getConstIntValue(priceKey) + "");
                } else {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(priceKey) + "");
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(priceKey));
                    salePriceItem.setVisible(false);
                    priceLabel.setY(gemIcon.getY() + gemIcon.getHeight() / 2 - priceLabel.getHeight() / 2);
                }

                item.clearListeners();
                // Uses a different listener class from the sale and basic builders.
                item.addListener(new ChestListingClickListenerB(this, chestListing));
            }
        }
    }

    /**
     * Mode 3 builder: every id gets an item, whatever its type. "basic" uses the video chest
     * layout with its own listener and timer label, and the other ids use the normal chest item.
     */
    private void buildBasicChests() {
        for (int i = 0; i < chestIds.size; i++) {
            ChestListingVO chestListing = EventBus.getGame().shopData.chestListings.get(chestIds.get(i));

            String priceKey = chestListing.getParams().get("priceKey");
            String salePriceKey = chestListing.getParams().get("salePriceKey");

            CompositeActor item;

            if (chestIds.get(i).equals("basic")) {
                item = EventBus.getGame().uiFactory.createActor("shopVideoChestItem");
            } else {
                item = EventBus.getGame().uiFactory.createActor("shopChestItem");
            }

            Cell cell = chestList.add(item);
            cell.top();

            //cell width minus container padding
            cell.pad(0, ViewportHelper.scaleWidth(5), 0, ViewportHelper.scaleWidth(5));

            CompositeActor containerActor = (CompositeActor) item.getItem("container");

            ParticleActor p1 = new ParticleActor("chest-back", 1);
            p1.start();
            p1.setPosition(containerActor.getWidth() / 2, containerActor.getHeight() / 2);
            containerActor.addActor(p1);

            if (chestIds.get(i).equals("basic")) {

                Label chestName = (Label) item.getItem("name");
                Label rareDesc = (Label) item.getItem("desc");
                // Kept in the field so tick can write the countdown into it each frame.
                timerLabel = (Label) item.getItem("text");

                // videoHidden was set by updateVideoState earlier in the same rebuild call.
                if (videoHidden) {
                    timerLabel.setVisible(false);
                } else {
                    timerLabel.setVisible(true);
                }

                rareDesc.setWrap(true);
                rareDesc.getStyle().font.getData().markupEnabled = true;

                chestName.setText(chestListing.getName());
                rareDesc.setText(chestListing.getDesc());

                int perc = RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent");

                // The description is used as a format string with the configured percentage. For
                // example, a value of 10 fills the placeholder with "10%".
                rareDesc.setText(String.format(chestListing.getDesc(), perc + "%"));

                Image videoIcon = new Image(EventBus.getGame().assets.getTextureRegion("ui-shop-video-chest"));
                videoIcon.setScale(.85f);
                // Centers the scaled icon horizontally: half the container width minus half of
                // width times .85.
                videoIcon.setX(containerActor.getWidth() / 2 - videoIcon.getWidth() * videoIcon.getScaleX() / 2);
                containerActor.addActor(videoIcon);

                item.clearListeners();
                item.addListener(new ChestVideoButtonListener(this));
            } else {
                SpineActor icon = new SpineActor(chestListing.getChest().getSpineName());
                icon.setScale(.63f);
                icon.setX(containerActor.getWidth() / 2);
                containerActor.addActor(icon);

                Label chestName = (Label) item.getItem("name");
                Label rareDesc = (Label) item.getItem("desc");
                Label priceLabel = (Label) item.getItem("cost");
                Label rareCount = (Label) item.getItem("count");

                rareDesc.setWrap(true);
                rareDesc.getStyle().font.getData().markupEnabled = true;

                rareCount.setText((CharSequence) chestListing.getParams().get("rareQuantity"));
                chestName.setText(chestListing.getName());
                rareDesc.setText(chestListing.getDesc());

                // This layout has no struck-price label, so a sale changes only the cost text and
                // the listing's cost.
                if (RemoteConfigConst.getConstIntValue(priceKey) > RemoteConfigConst.getConstIntValue(salePriceKey)) {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(salePriceKey) + "");
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(salePriceKey));
                } else {
                    priceLabel.setText(RemoteConfigConst.getConstIntValue(priceKey) + "");
                    chestListing.setCost(RemoteConfigConst.getConstIntValue(priceKey));
                }

                item.clearListeners();
                item.addListener(new ChestListingClickListener(this, chestListing));
            }
        }
    }

    /**
     * Copies six chest counts from remote config, as strings, into the "rareQuantity" param of
     * fixed listings; each lookup expects its id to exist in chestListings. "basic" gets no count.
     */
    private void updateChestQuantities() {
        EventBus.getGame().shopData.chestListings.get("mini").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_mini_chest_count") + "");

        EventBus.getGame().shopData.chestListings.get("mini-plus").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_mini_plus_chest_count") + "");

        EventBus.getGame().shopData.chestListings.get("rare").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_rare_chest_count") + "");

        EventBus.getGame().shopData.chestListings.get("rare-plus").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_rare_plus_chest_count") + "");

        EventBus.getGame().shopData.chestListings.get("legendary").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_legendary_chest_count") + "");

        EventBus.getGame().shopData.chestListings.get("legendary-plus").getParams()
                .put("rareQuantity", RemoteConfigConst.getConstIntValue("shop_legendary_plus_chest_count") + "");
    }

    public boolean isSaleApplied() {
        return saleApplied;
    }

    /**
     * Order matters. The label reference is dropped first, counts are refreshed before items read
     * them, and the old cells are cleared; then sizes are set before the builder adds items.
     */
    public void rebuild() {
        // Cleared so tick cannot update a label from the previous layout when the new one has no
        // basic item.
        timerLabel = null;
        updateChestQuantities();
        chestList.clear();

        final float spacing = ViewportHelper.scaleHeight(10.f);

        int chestsMode = RemoteConfigConst.getConstIntValue("shop_chests_mode");
        int giftMode = RemoteConfigConst.getConstIntValue("shop_daily_gift_mode");

        // Gift mode 1 forces the basic layout whatever shop_chests_mode says.
        if (giftMode == 1) {
            chestsMode = 3;
        }

        // A mode other than 1, 2 or 3 builds nothing: the table stays empty and chestIds and the
        // sizes keep their previous values.
        if (chestsMode == 1) {
            chestIds = new Array<>(new String[]{"mini", "rare", "legendary"});
            // Container height is the height of one freshly created item, so one row; mode 2 uses
            // two items' height for two rows.
            container.setHeight(EventBus.getGame().uiFactory.createActor("shopChestItem").getHeight());
            header.setY(container.getHeight() + spacing);
            // The header sits one spacing gap above the container, and root covers both plus the
            // gap.
            root.setHeight(container.getHeight() + header.getHeight() + spacing);

            buildRareChests();
        } else if (chestsMode == 2) { //all
            chestIds = new Array<>(new String[]{"mini", "mini-plus", "rare", "rare-plus", "legendary", "legendary-plus"});
            container.setHeight(EventBus.getGame().uiFactory.createActor("shopChestItem").getHeight() * 2);
            header.setY(container.getHeight() + spacing);
            root.setHeight(container.getHeight() + header.getHeight() + spacing);

            buildSaleChests();
        } else if (chestsMode == 3) { //basic
            updateVideoState();
            chestIds = new Array<>(new String[]{"basic", "rare", "legendary"});
            container.setHeight(EventBus.getGame().uiFactory.createActor("shopChestItem").getHeight());
            header.setY(container.getHeight() + spacing);
            root.setHeight(container.getHeight() + header.getHeight() + spacing);

            buildBasicChests();
        }
    }

    /**
     * Swaps the item's "bg" image for a nine-patch of the slot-highlight region. The four split
     * values come from the atlas region, in NinePatch's left, right, top, bottom order.
     */
    public void highlightSlot(CompositeActor item) {
        final Image bgimage = (Image) item.getItem("bg");
        TextureRegion tex = EventBus.getGame().assets.getTextureRegion("ui-all-slot-highlight");

        AtlasRegion region = (AtlasRegion) EventBus.getGame().assets.getTextureRegion("ui-all-slot-highlight");
        NinePatch np = new NinePatch(tex, region.findValue("split")[0], region.findValue("split")[1], region.findValue("split")[2], region.findValue("split")[3]);

        bgimage.setDrawable(new NinePatchDrawable(np));
    }

    /**
     * Runs per frame; the remaining time of the chest video timer is truncated to whole seconds
     * before formatting.
     */
    public void tick(float delta) {
        if (timerLabel != null && !videoHidden) {
            int s = (int) EventBus.getGame().progress.getUniversalScheduler().getTimerRemaining("chestVideoTimerName");
            timerLabel.setText(TimeFormat.formatDuration(s));
        }
    }
}
