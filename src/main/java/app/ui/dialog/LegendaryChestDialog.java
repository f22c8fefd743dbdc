/*
 * Offers a chest to buy when an item is missing. init finds the labels and icons and attaches
 * BuyChestListener. showPrompt picks the chest, fills in the texts and icon, centers the price on
 * the button and positions the dialog. It also stores cost and chest, which the listener reads
 * when the player buys.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LegendaryChestDialog extends BaseDialog {

    private Label titleLabel2;
    private Label descLabel;
    private Label costLabel;
    /**
     * Crystal price of the chest chosen by the last showPrompt; BuyChestListener spends this
     * amount.
     */
    int cost;
    private com.badlogic.gdx.scenes.scene2d.ui.Image buyButtonIcon;
    private com.badlogic.gdx.scenes.scene2d.ui.Image chestIcon;
    private CompositeActor buyButton;
    ChestListingVO chest;

    public LegendaryChestDialog(DialogManager dialogManager, CompositeActor rootActor) {
        super(dialogManager, rootActor);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        GameScreen game = EventBus.getGame();

        titleLabel2 = (Label) actor.getItem("titleLbl");
        descLabel = (Label) actor.getItem("desc");
        descLabel.setWrap(true);

        buyButton = (CompositeActor) actor.getItem("buyBtn");
        buyButtonIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image) buyButton.getItem("icon");

        chestIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image) actor.getItem("icon");

        costLabel = (Label) buyButton.getItem("text");

        buyButton.addListener(new BuyChestListener(this, game));
    }

    /**
     * For example, if the legendary chest costs 500 and the player has 499 crystals, the rare
     * chest and its cost are shown instead.
     */
    public void showPrompt(String rewardName, float y) {
        super.show2();


        int legendaryCost = getGame().itemData.chestTypes.get("legendary").getCost();

        // Offer the legendary chest when affordable, the rare one otherwise
        if (getGame().playerData.getCrystals() >= legendaryCost) {
            chest = getGame().itemData.chestTypes.get("legendary");

        } else {
            chest = getGame().itemData.chestTypes.get("rare");
        }

        cost = chest.getCost();


        titleLabel2.setText(EventBus.translateFormat("$O2D_NEED_ITEM", new Object[]{rewardName}));
        descLabel.setText(chest.getDesc());

        chestIcon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getGame().assets.getTextureRegion(chest.getChest().getRegion())));

        costLabel.setText("" + Integer.toString(cost));

        // Center the price text together with its icon on the button
        costLabel.layout();
        com.badlogic.gdx.graphics.g2d.BitmapFontCache layout = new com.badlogic.gdx.graphics.g2d.BitmapFontCache(costLabel.getStyle().font);

        // Measures the unwrapped pixel width of the price text with the label's font.
        float lineWidth = layout.setText(costLabel.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50, Align.left, false).width;
        // The label starts half an icon right of center. For example, with a 200 wide button, 40
        // wide text and a 20 wide icon, the label x is 100 - 20 + 10 = 90.
        costLabel.setX(buyButton.getWidth() / 2 - (lineWidth / 2) + ((buyButtonIcon.getWidth() * buyButtonIcon.getScaleX()) / 2));
        // The icon sits left of the label with a 5 unit scaled gap. Continuing the example, icon x
        // = 90 - 20 - 5 = 65.
        buyButtonIcon.setX(costLabel.getX() - (buyButtonIcon.getWidth() * buyButtonIcon.getScaleX()) - ViewportHelper.scaleWidth(5));

        // Places the dialog 20 height-scaled units above the given y.
        setActorY(y + ViewportHelper.scaleHeight(20));

    }

    /** Same as showPrompt, under the name the building panel uses when a rare item is short. */
    public void show(String rewardName, float y) {
        showPrompt(rewardName, y);
    }
}
