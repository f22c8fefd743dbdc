/*
 * Fills the shop's coin-pack section with one item per pack and sizes the section around it. The
 * constructor empties the "container" child and puts a Table in it that fills the container.
 * refresh clears that table, sets the container, header and root heights from one item template,
 * then sets packNames and calls populatePacks. populatePacks builds each item from the pack's data
 * at the player's current level. It needs refresh to have set packNames first.
 */
package shop.offers;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.CoinPackVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.NumberFormat;

public class CoinPackPanel {

    private com.badlogic.gdx.utils.Array<String> packNames;
    private CompositeActor root;
    private CompositeActor container;
    private CompositeActor header;
    private Table packList;

    public CoinPackPanel(CompositeActor root) {
        this.root = root;
        this.container = (CompositeActor) root.getItem("container");
        this.header = (CompositeActor) root.getItem("header");
        container.clearChildren();
        packList = new Table();
        container.addActor(packList);
        // The table takes the container's size, so the container height set in refresh bounds the
        // list.
        packList.setFillParent(true);
    }

    private void populatePacks() {
        // The level is read once, so every pack shows coins and cost for the same level, and each
        // click listener gets that same level.
        int level = EventBus.getGame().player.getLevel();

        for (int i = 0; i < packNames.size; i++) {
            CompositeActor packActor = EventBus.getGame().assets.createActor("shopCoinPackItem");
            CoinPackVO pack = EventBus.getGame().data.coinPacks.get(packNames.get(i));

            Label nameLabel = (Label) packActor.getItem("name");
            nameLabel.setWrap(true);
            Label countLabel = (Label) packActor.getItem("count");
            Label priceLabel = (Label) packActor.getItem("price");
            Image packImage = (Image) packActor.getItem("img");

            // The integer formatter groups digits for the default locale; in a US locale 12500
            // becomes "12,500".
            countLabel.setText(NumberFormat.getIntegerInstance().format(pack.getCoins(level)));
            priceLabel.setText("" + pack.getCost(level));
            nameLabel.setText("" + pack.getName());
            packImage.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion(pack.getRegion())));

            // This drops any listeners the created actor already carries, so the item has only the
            // purchase listener added next.
            packActor.clearListeners();
            packActor.addListener(new CoinPackClickListener2(this, pack, level));

            Cell cell = packList.add(packActor);
            cell.top();
            // No row() call is made, so all packs sit in one row: no padding on top, five scaled
            // width units left, bottom and right.
            cell.pad(0.0f, ViewportHelper.scaleWidth(5.0f), ViewportHelper.scaleWidth(5.0f), ViewportHelper.scaleWidth(5.0f));
        }
    }

    public void refresh() {
        packList.clearChildren();
        float gap = ViewportHelper.scaleHeight(10.0f);
        CompositeActor template = EventBus.getGame().assets.createActor("shopCoinPackItem");

        // A throwaway template gives the item height, since every pack item uses the same layout.
        container.setHeight(template.getHeight());
        header.setY(container.getHeight() + gap);
        // Example: a container of 200, a header of 50 and a gap of 10 put the header at y 210 and
        // make the root 260 high.
        root.setHeight(container.getHeight() + header.getHeight() + gap);

        packNames = new com.badlogic.gdx.utils.Array<>(new String[]{"pack1", "pack2", "pack3"});
        populatePacks();
    }
}
