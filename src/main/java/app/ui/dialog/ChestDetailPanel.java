/*
 * Shows the contents of one chest offer: an animated chest, a two-column grid of materials with
 * their amounts, a count line and a crystal buy button. init looks up the child actors once and
 * attaches the info and buy listeners. setChest then fills everything for a given listing and
 * shows the dialog. setChest also stores the listing, spend amount, material strings and purchase
 * listener in package-private fields, and ChestBuyClickListener reads these on click, so a click
 * acts on the chest set most recently.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.effect.SpineActor;
import app.game.GameScreen;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.dialog.manager.DialogManager;
import shop.offers.QuickOfferPanel;

import java.util.HashMap;
import java.util.Iterator;
import com.badlogic.gdx.utils.Align;

public class ChestDetailPanel extends BaseDialog {
    private Label titleLabel;
    private CompositeActor spineContainer;
    private CompositeActor itemsContainer;
    private CompositeActor buyButton;
    private Label costLabel;
    private Label containsLabel;
    private Image gemIcon;

    /**
     * Package-private so ChestBuyClickListener can read them; all are replaced on each setChest
     * call.
     */
    ChestListingVO listing;
    int spendAmount;
    String guaranteedMaterials;
    String necessaryMaterials;
    private CompositeActor root;
    private Group layout;
    /**
     * May be null; the buy listener checks it before calling.
     */
    QuickOfferPanel.QuickOfferListener purchaseListener;

    public ChestDetailPanel(DialogManager dialogManager, CompositeActor closeBtn) {
        super(dialogManager, closeBtn);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }


    @Override
    public void hide() {
        super.hide();

    }


    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        this.alpha = 0.7f;
        this.root = actor;
        this.titleLabel = (Label) this.root.getItem("chestName");
        this.containsLabel = (Label) this.root.getItem("containsLbl");
        spineContainer = (CompositeActor) this.root.getItem("chestSpineContainer");
        this.itemsContainer = (CompositeActor) this.root.getItem("itemsContainer");
        this.buyButton = (CompositeActor) this.root.getItem("buyBtn");
        this.costLabel = (Label) this.buyButton.getItem("cost");
        gemIcon = (Image) this.buyButton.getItem("gemIcon");

        Image infoIcon = root.getItem("infoIcon", Image.class);
        // The info icon reacts only on iOS and desktop builds; on every other application type it
        // is hidden and gets no listener.
        if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS || com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
            infoIcon.addListener(new ChestInfoClickListener(this));
        } else {
            infoIcon.setVisible(false);
        }

        buyButton.addListener(new ChestBuyClickListener(this));
    }

    @Override
    public void show2() {
        super.show2();
    }

    /**
     * items maps material keys to entries of the grid, count feeds the contains text, and
     * spendAmount is both the shown price and the amount the buy listener checks.
     */
    public void setChest(final ChestListingVO listing, final HashMap<String, Integer> items, int count, Group chestItemPrefab, int spendAmount, String guaranteedMaterials, String necessaryMaterials, QuickOfferPanel.QuickOfferListener purchaseListener) {
        this.purchaseListener = purchaseListener;

        this.listing = listing;
        this.layout = chestItemPrefab;
        this.guaranteedMaterials = guaranteedMaterials;
        this.necessaryMaterials = necessaryMaterials;
        this.spendAmount = spendAmount;

        // Clearing first removes the chest animation left by a previous setChest call.
        spineContainer.clear();

        SpineActor spineImg = new SpineActor(listing.getChest().getSpineName());
        spineImg.setScale(0.8f);
        spineImg.setX(spineContainer.getWidth() / 2f);
        spineContainer.addActor(spineImg);

        GameScreen gameScreen = getGame();

        // The button is enabled and untinted only when the player can pay the listing's cost;
        // otherwise it ignores touches and is tinted red.
        if (gameScreen.gameProgress.hasCrystals(listing.getCost())) {
            buyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            ActorTint.resetTint(buyButton);
        } else {
            buyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            ActorTint.tintRed(buyButton);
        }

        this.titleLabel.setText(listing.getName());
        // The label shows the spendAmount argument, not listing.getCost(), which drives the enable
        // check above.
        costLabel.setText("" + spendAmount);

        // Measure the cost text so it can be centered together with the gem icon
        float fullWidth = new com.badlogic.gdx.graphics.g2d.BitmapFontCache(this.costLabel.getStyle().font).setText(this.costLabel.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50, Align.left, false).width;
        // Same centring as in BoostPanel: with button 200, text 40 and gem 30 at scale 1, the
        // label lands at 100 - 20 + 15 = 95.
        costLabel.setX(buyButton.getWidth() / 2 - fullWidth / 2 + (gemIcon.getWidth() * gemIcon.getScaleX()) / 2);

        gemIcon.setX(costLabel.getX() - (gemIcon.getWidth() * gemIcon.getScaleX()) - ViewportHelper.scaleWidth(5));

        // A fresh fill-parent table replaces the previous grid each call, because itemsContainer
        // is cleared before it is added.
        Table innert = new Table();
        innert.setFillParent(true);
        itemsContainer.clear();
        itemsContainer.addActor(innert);
        // Iteration follows HashMap key order, so the order of materials on screen is not fixed.
        final Iterator<String> iterator = items.keySet().iterator();
        int x = 0;
        while (iterator.hasNext()) {
            final String type = iterator.next();
            CompositeActor item = EventBus.getGame().actorFactory.createActor("confirmDialogResItem");
            Image stoneTypeIcon = (Image) item.getItem("item");
            Label name = (Label) item.getItem("name");
            Label amountLabel = (Label) item.getItem("count");
            ImageActorUtils.applyRegion(stoneTypeIcon, UiTextureCache.getRegion(type, false));
            // Every key in items must exist in gameData.materials, because its title is read
            // without a null check.
            name.setText(EventBus.getGame().gameData.materials.get(type).getTitle());
            // The amount comes from the chest's own params for the same key, not from the value
            // stored in items.
            amountLabel.setText("x" + listing.getChest().getParams().get(type));
            innert.add(item).pad(5, 0, 5, 0);
            ++x;
            // x counts the cells added so far, and a row break after every second one gives two
            // columns; e.g. 5 materials give rows of 2, 2 and 1.
            if (x % 2 == 0) {
                innert.row();
            }
        }

        // count is passed as the only format argument and is independent of how many entries items
        // has.
        this.containsLabel.setText(EventBus.translateFormat("$CD_CONTAINS_ITEMS", new Object[]{count}));

        // The dialog is shown only after all content is filled.
        show2();

    }


}
