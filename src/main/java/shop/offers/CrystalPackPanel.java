/*
 * Builds the shop's crystal pack grid inside a scene composite. loadPacks refreshes per-pack
 * crystal counts from remote config and picks six pack ids from a special-event flag, a
 * "crystal_packs_mode" value and, in modes 2 and 4, the player's spend segment. It then resizes
 * the container, header and root for two rows and hands off to populateItems, which creates one
 * item actor per id with its badges, prices, highlight and purchase listener. The created actors
 * are also indexed by crystal count, so focusOnCrystalCount can later pick one and animate it in.
 * addChestParticles plays a one-shot particle effect on an item.
 */
package shop.offers;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

public class CrystalPackPanel {
    private CompositeActor container;
    private CompositeActor header;
    private CompositeActor root;
    private Table packList;
    /**
     * Ids of the packs to show, in display order. loadPacks sets it and populateItems reads it, so
     * populateItems must not run before a branch of loadPacks has assigned it.
     */
    private Array<String> packIds;

    /**
     * Item actors keyed by their pack's crystal count, filled by populateItems and searched by
     * focusOnCrystalCount. Two packs with the same count share one key, so the later one replaces
     * the earlier.
     */
    private HashMap<Integer, CompositeActor> packsByCrystals = new HashMap<>();

    /**
     * Expects root to hold a "container" and a "header" composite. The container's editor children
     * are removed and replaced by a single Table that fills it, and every pack cell is added to
     * that table.
     */
    public CrystalPackPanel(CompositeActor root) {
        this.root = root;
        container = (CompositeActor) root.getItem("container");
        header = (CompositeActor) root.getItem("header");

        container.clearChildren();

        packList = new Table();
        container.addActor(packList);
        packList.setFillParent(true);
    }

    /**
     * Builds one item actor per entry of packIds, in order, and lays them out three per row. The
     * index decides the corner badge: index 1 gets the popular tag, index 3 gets the sale tag only
     * when that pack is not itself on sale, index 5 gets the best-offer tag, and every other index
     * hides it. Sale state separately drives the extra badge and the price display.
     */
    private void populateItems() {
        for (int i = 0; i < packIds.size; i++) {
            CompositeActor pack = EventBus.getGame().actorFactory.create("crystalPackItem");
            // Looks up the pack data by id. The map must contain every id in packIds, since
            // packData is dereferenced right away.
            CrystalPackVO packData = EventBus.getGame().data.crystalPackMap.get(packIds.get(i));

            Label textLabel = (Label) pack.getItem("text");
            Label popularLbl;
            CompositeActor sale = (CompositeActor) pack.getItem("sale");
            Image img = (Image) pack.getItem("img");
            Image popular = (Image) pack.getItem("badge");
            Image extraPopular = (Image) pack.getItem("extraBadge");

            img.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion(packData.getImg())));
            if (i == 1) {
                popular.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-shop-popular-tag")));
                popular.setVisible(true);
            } else if (i == 3 && !packData.isSale()) {
                popular.setVisible(true);
                popular.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-shop-sale-tag")));
            } else if (i == 5) {
                // ui-shop-best-offer-tag
                popular.setVisible(true);
                popular.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-shop-best-offer-tag")));
            } else {
                popular.setVisible(false);
            }

            textLabel.setText(packData.getCrystals() + "");

            boolean isSale = false;

            // A sale pack hides the normal price label and shows the sale group with both the old
            // and the new cost, each suffixed with "$". A regular pack hides the sale group and
            // shows only its cost in the price label.
            if (packData.isSale()) {
                isSale = true;
                extraPopular.setVisible(true);
                extraPopular.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-shop-sale-tag")));
                sale.setVisible(true);
                popularLbl = (Label) pack.getItem("price");
                popularLbl.setVisible(false);
                Label saleCost = (Label) sale.getItem("newPrice");
                Label saleOldCost = (Label) sale.getItem("oldPrice");

                saleOldCost.setText(packData.getOldCost() + "$");
                saleCost.setText(packData.getCost() + "$");

            } else {
                extraPopular.setVisible(false);

                sale.setVisible(false);
                popularLbl = (Label) pack.getItem("price");
                popularLbl.setVisible(true);
                popularLbl.setText(packData.getCost() + "$");
            }

            // Drops any listeners the template carried, so a tap fires only this pack's purchase
            // listener.
            pack.clearListeners();
            pack.addListener(new PurchaseClickListener(this, packData));
            // This runs just before the fourth pack is added, so it must stay ahead of
            // packList.add(pack) for index 3.
            if (i == 3) packList.row();


            // Sale packs and the listed decoy ids get a stretched highlight background in place of
            // the default one.
            if(isSale || packIds.get(i).equals("com.dralevia.gempack5decoy") || packIds.get(i).equals("com.dralevia.gempack5decoy_alt") || packIds.get(i).equals("com.dralevia.gempack5decoy_whale") || packIds.get(i).equals("com.dralevia.gempack5decoy_whale_alt")
                    || packIds.get(i).equals("com.dralevia.gempack5nonespenderdecoy")
            ){
                Image bg = (Image) pack.getItem("bg");
                TextureRegion t = EventBus.getGame().assets.getTextureRegion("ui-all-slot-highlight");
                com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion nt = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)EventBus.getGame().assets.getTextureRegion("ui-all-slot-highlight");
                // The highlight region is cast to an AtlasRegion to read its "split" values, which
                // give the left, right, top and bottom borders for the NinePatch, so the corners
                // stay unscaled when the slot stretches.
                NinePatch left = new NinePatch(t, nt.findValue("split")[0], nt.findValue("split")[1], nt.findValue("split")[2], nt.findValue("split")[3]);
                NinePatchDrawable drawable = new NinePatchDrawable(left);
                bg.setDrawable(drawable);
            }

            // Cells are anchored to the top and padded by a scaled 5 units on the left, bottom and
            // right, with no top padding. With the row break before index 3, six ids give two rows
            // of three.
            Cell ca = packList.add(pack);
            ca.top();
            ca.pad(0, ViewportHelper.scaleWidth(5), ViewportHelper.scaleWidth(5), ViewportHelper.scaleWidth(5));


            packsByCrystals.put(packData.getCrystals(), pack);
        }
    }

    /**
     * Overwrites the crystal count of pack entries 0 to 13, by position, with remote config
     * integers. The list must hold at least 14 entries, and its order must match these keys, since
     * nothing here checks the pack id.
     */
    private void applyCrystalCounts() {
        EventBus.getGame().data.crystalPackList.get(0).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack1"));
        EventBus.getGame().data.crystalPackList.get(1).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack2"));
        EventBus.getGame().data.crystalPackList.get(2).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack3"));
        EventBus.getGame().data.crystalPackList.get(3).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack4"));
        EventBus.getGame().data.crystalPackList.get(4).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5"));
        EventBus.getGame().data.crystalPackList.get(5).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack6"));

        EventBus.getGame().data.crystalPackList.get(6).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_decoy"));

        EventBus.getGame().data.crystalPackList.get(7).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack2_shift"));
        EventBus.getGame().data.crystalPackList.get(8).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_shift"));

        // whale offers
        EventBus.getGame().data.crystalPackList.get(9).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack4_whale"));
        EventBus.getGame().data.crystalPackList.get(10).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_whale"));

        EventBus.getGame().data.crystalPackList.get(11).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_decoy_whale"));
        EventBus.getGame().data.crystalPackList.get(12).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_decoy_alt"));
        EventBus.getGame().data.crystalPackList.get(13).setCrystals(RemoteConfigConst.getConstIntValue("crystal_count_pack_gempack5_decoy_whale_alt"));
    }

    /**
     * Rebuilds the grid on each call. The "special_event_black_friday" flag is checked first and
     * wins over any mode, and modes 1 to 5 each select a fixed set of six ids. Any other mode
     * value leaves the grid empty after the clear, with the sizes left untouched.
     */
    public void loadPacks() {
        packList.clear();

        // Runs before any ids are chosen, so the counts are refreshed from remote config on every
        // load.
        applyCrystalCounts();

        // Gap between the container's top and the header, scaled to the viewport height.
        float headerOffset = ViewportHelper.scaleHeight(10);

        int mode = RemoteConfigConst.getConstIntValue("crystal_packs_mode");

        if (RemoteConfigConst.getConstBooleanValue("special_event_black_friday")) {
            packIds = new Array<>(new String[]{
                    "com.dralevia.gempack15_cyber_monday",
                    "com.dralevia.gempack2_cyber_monday",
                    "com.dralevia.gempack3_cyber_monday",
                    "com.dralevia.gempack4_cyber_monday",
                    "com.dralevia.gempack55_cyber_monday",
                    "com.dralevia.gempack5decoy_alt_cyber_monday"
            });

            // Each branch creates one throwaway item actor just to read its height, then sizes the
            // container to two rows. For example, an item height of 200, an offset of 10 and a
            // header height of 60 give a container of 400, a header at y 410 and a root height of
            // 470.
            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);
            populateItems();

        } else if (mode == 1) {
            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);
            packIds = new Array<>(new String[]{
                    "com.dralevia.gempack15",
                    "com.dralevia.gempack2",
                    "com.dralevia.gempack3",
                    "com.dralevia.gempack4",
                    "com.dralevia.gempack55",
                    "com.dralevia.gempack6"
            });
            populateItems();
        } else if (mode == 2) {

            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);

            // A spend probability of exactly 1 switches the last three slots to the whale pack
            // ids; any other value keeps the standard ones.
            if (EventBus.getGame().segmentation.stats.spendProbability == 1) {
                packIds = new Array<>(new String[]{
                        "com.dralevia.gempack15",
                        "com.dralevia.gempack2",
                        "com.dralevia.gempack3",
                        "com.dralevia.gempack4_whale",
                        "com.dralevia.gempack55_whale",
                        "com.dralevia.gempack5decoy_whale"
                });
            } else {
                packIds = new Array<>(new String[]{
                        "com.dralevia.gempack15",
                        "com.dralevia.gempack2",
                        "com.dralevia.gempack3",
                        "com.dralevia.gempack4",
                        "com.dralevia.gempack55",
                        "com.dralevia.gempack5decoy"
                });
            }

            populateItems();
        } else if (mode == 3) {

            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);

            // Mode 3 swaps in the shift variants for the second and fifth slots and keeps pack 6
            // last.
            packIds = new Array<>(new String[]{
                    "com.dralevia.gempack15",
                    "com.dralevia.gempack2shift",
                    "com.dralevia.gempack3",
                    "com.dralevia.gempack4",
                    "com.dralevia.gempack5shift",
                    "com.dralevia.gempack6"
            });
            populateItems();
        } else if (mode == 4) {

            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);

            // Same whale split as mode 2, but the sixth slot uses the alt decoy variants.
            if (EventBus.getGame().segmentation.stats.spendProbability == 1) {
                packIds = new Array<>(new String[]{
                        "com.dralevia.gempack15",
                        "com.dralevia.gempack2",
                        "com.dralevia.gempack3",
                        "com.dralevia.gempack4_whale",
                        "com.dralevia.gempack55_whale",
                        "com.dralevia.gempack5decoy_whale_alt"
                });
            } else {
                packIds = new Array<>(new String[]{
                        "com.dralevia.gempack15",
                        "com.dralevia.gempack2",
                        "com.dralevia.gempack3",
                        "com.dralevia.gempack4",
                        "com.dralevia.gempack55",
                        "com.dralevia.gempack5decoy_alt"
                });
            }

            populateItems();
        } else if (mode == 5) {

            // Mode 5 uses the same six ids as the special-event branch, so that list can also be
            // reached through the mode setting alone.
            packIds = new Array<>(new String[]{
                    "com.dralevia.gempack15_cyber_monday",
                    "com.dralevia.gempack2_cyber_monday",
                    "com.dralevia.gempack3_cyber_monday",
                    "com.dralevia.gempack4_cyber_monday",
                    "com.dralevia.gempack55_cyber_monday",
                    "com.dralevia.gempack5decoy_alt_cyber_monday"
            });


            container.setHeight(EventBus.getGame().actorFactory.create("crystalPackItem").getHeight() * 2);
            header.setY(container.getHeight() + headerOffset);
            root.setHeight(container.getHeight() + header.getHeight() + headerOffset);

            populateItems();

        }
    }

    /**
     * Picks the pack with the smallest crystal count that is at least the requested amount, and
     * falls back to the smallest pack overall when every pack is below it. Example: with packs of
     * 80, 500 and 1200, a request of 300 chooses 500, while a request of 2000 finds nothing at or
     * above it and falls back to 80. Precondition: loadPacks has built at least one pack.
     */
    public void focusOnCrystalCount(int crystals) {
        CompositeActor foundPack = null;
        // Both trackers start at Integer.MAX_VALUE, so the first qualifying count, and the first
        // count seen, always replace them.
        int lastCrystalCount = Integer.MAX_VALUE;
        int minCrystalCount = Integer.MAX_VALUE;
        for (int crystalCount : packsByCrystals.keySet()) {
            if (crystals <= crystalCount && crystalCount < lastCrystalCount) {
                lastCrystalCount = crystalCount;
                foundPack = packsByCrystals.get(crystalCount);
            }

            // Tracked independently of the match test, so the fallback has the overall minimum
            // ready.
            if (crystalCount <= minCrystalCount) {
                minCrystalCount = crystalCount;
            }
        }

        if (foundPack == null) {
            foundPack = packsByCrystals.get(minCrystalCount);
        }

        highlightPack(foundPack);
    }

    /**
     * Restarts the reveal. Stale actions on both the item and its image are cancelled and the item
     * is made fully transparent. After 0.2 s it fades in over 0.15 s, while a PackBounceRunnable
     * receiving this panel, the image and the item runs at the same moment.
     */
    private void highlightPack(CompositeActor actor) {
        actor.clearActions();
        Image img = (Image) actor.getItem("img");
        img.clearActions();
        actor.getColor().a = 0;

        actor.addAction(Actions.sequence(Actions.delay(0.2f),
                Actions.parallel(
                        Actions.fadeIn(0.15f),
                        Actions.run(new PackBounceRunnable(this, img, actor)))
        ));
    }

    /**
     * Adds one particle image on top of the given item and animates it through a fixed 1.3 s
     * sequence (0.6 + 0.3 + 0.2 + 0.2). RemovePackRunnable is then run with this panel and the
     * particle.
     */
    final void addChestParticles(CompositeActor item) {
        Image particle;
        particle = new Image(EventBus.getGame().assets.getTextureRegion("chest-particle-2"));

        item.addActor(particle);

        // Origin value 1 is libGDX's Align.center, so the later rotation and scaling pivot around
        // the particle's centre.
        particle.setOrigin(1);

        particle.setScale(0.5f, 0.5f);

        particle.getColor().a = 0;

        // Horizontal waypoints in scaled units: the particle first glides to minX, then on to
        // maxX.
        float minX = ViewportHelper.scaleWidth(75);
        float maxX = ViewportHelper.scaleWidth(95);

        // The start position is in the item's local coordinates and is not scaled, unlike minX and
        // maxX.
        particle.setPosition(5, 205);
        particle.setOrigin(1);
        particle.setScale(0.5f, 0.5f);
        particle.getColor().a = 0;

        // particle.getY() is read while the actions are built, giving 205, so both moves keep that
        // height and only x changes. The stages fade in while sliding, grow to full size with a
        // small turn, flare to double size, then fade and shrink to zero while spinning.
        particle.addAction(Actions.sequence(

                Actions.parallel(
                        Actions.moveTo(minX, particle.getY(), 0.6f),
                        Actions.fadeIn(0.6f, com.badlogic.gdx.math.Interpolation.pow2)
                ),
                Actions.parallel(Actions.moveTo(maxX, particle.getY(), 0.3f),
                        Actions.rotateBy(15, 0.3f),
                        Actions.scaleTo(1, 1, 0.3f)
                ),
                Actions.parallel(Actions.scaleTo(2, 2, 0.2f),
                        Actions.rotateBy(40, 0.2f)
                ),
                Actions.parallel(Actions.fadeOut(0.2f),
                        Actions.scaleTo(0, 0, 0.2f),
                        Actions.rotateBy(40, 0.2f)
                ),
                Actions.run(
                        new RemovePackRunnable(this, particle)
                ))
        );
    }
}
