/*
 * Shows a gift bundle with its title and description and lets the player claim it. init finds the
 * labels, the container and the claim button in the composite actor and adds a top-aligned reward
 * table. showBundle fills the labels and table, stores the bundle and opens the dialog. Claiming
 * through ClaimButtonListener hides the dialog, adds the stored bundle to the player with the tag
 * BUNDLE_GIFT and refreshes the gift manager. init must run before showBundle, because the labels
 * and the table are created there.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.BundleVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import game.dialog.manager.DialogManager;

/**
 * Gift dialog
 *
 */
public class GiftDialog extends BaseDialog {

    private CompositeActor container;
    private CompositeActor claimButton;

    private com.badlogic.gdx.scenes.scene2d.ui.Table rewardTable;
    /**
     * Set by showBundle and read by claimGift; null until the first showBundle.
     */
    private BundleVO bundle;

    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel4;
    private com.badlogic.gdx.scenes.scene2d.ui.Label descriptionLabel;

    public GiftDialog(DialogManager dialogManager, CompositeActor giftDialog) {
        super(dialogManager, giftDialog);
    }

    /**
     * Hides first, then grants whatever bundle the last showBundle stored.
     */
    void claimGift() {
        this.hide();
        this.getGame().player.addBundle(this.bundle, "BUNDLE_GIFT");
        this.getGame().giftManager.refresh();
    }


    @Override
    public void init(CompositeActor dialog) {

        super.init(dialog);
        this.rewardTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.rewardTable.setFillParent(true);
        this.rewardTable.top();
        this.container = (CompositeActor) this.actor.getItem("container");
        this.container.addActor(this.rewardTable);

        this.titleLabel4 = this.actor.getItem("titleLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.descriptionLabel = this.actor.getItem("desc", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.descriptionLabel.setWrap(true);
        // Default text only; showBundle replaces it with its desc argument.
        this.descriptionLabel.setText(EventBus.translate("$CD_LONG_TIME_NO_SEE"));

        this.claimButton = this.actor.getItem("claimBtn", CompositeActor.class);
        this.claimButton.addListener(new ClaimButtonListener(this));
    }

    /**
     * addRewards runs before show2, so the table is already full when the dialog opens.
     */
    public void showBundle(BundleVO bundle, String title, String desc) {

        this.titleLabel4.setText(title);
        this.descriptionLabel.setText(desc);

        this.bundle = bundle;
        this.addRewards(bundle);
        super.show2();

    }

    /**
     * Builds one row of reward boxes in the order crystals, chest, coins, skipping any that is
     * zero or empty, with a plus icon between neighbours. prevExist records whether a box is
     * already in the row, so the first box has no plus before it; e.g. 0 crystals, one chest and
     * 50 coins give chest, plus, coins.
     */
    private void addRewards(BundleVO bundle) {

        // Clearing drops the boxes left from the previous bundle.
        this.rewardTable.clear();
        boolean prevExist = false;

        if (bundle.getCrystals() != 0) {
            CompositeActor crystalBox = this.getGame().layout.createActor("giftDialogCrystalItem");
            com.badlogic.gdx.scenes.scene2d.ui.Label desc = crystalBox.getItem("lbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            desc.setText(bundle.getCrystals() + " " + EventBus.translate("$CD_CRYSTAL"));
            rewardTable.add(crystalBox);
            prevExist = true;
        }

        if (bundle.getChests().size > 0) {
            CompositeActor chestBox = this.getGame().layout.createActor("giftDialogChestItem");
            com.badlogic.gdx.scenes.scene2d.ui.Label desc = chestBox.getItem("lbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            desc.setText(EventBus.translate("$CD_CHEST"));
            // Only the first chest's image and a generic chest label are shown, however many
            // chests the bundle holds.
            this.fitImage(chestBox, this.getGame().assets.getTextureRegion(bundle.getChests().get(0).getRegion()));

            if (prevExist)
                this.rewardTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(this.getGame().assets.getTextureRegion("ui-smelting-plus-icon"))));
            rewardTable.add(chestBox);
            prevExist = true;
        }

        int coins = bundle.getsCoins();
        if (coins != 0) {
            CompositeActor coinsBox = this.getGame().layout.createActor("giftDialogCoinsItem");
            com.badlogic.gdx.scenes.scene2d.ui.Label desc = coinsBox.getItem("lbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            desc.setText(coins + " " + EventBus.translate("$CD_COINS"));
            if (prevExist)
                this.rewardTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(this.getGame().assets.getTextureRegion("ui-smelting-plus-icon"))));
            rewardTable.add(coinsBox);
        }
    }

    /**
     * Swaps in the region at its own pixel size while keeping the image's centre; e.g. a 100×100
     * image at (0,0), centred at (50,50), given a 60×40 region ends at (20,30) with size 60×40.
     */
    private void fitImage(CompositeActor item, com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        com.badlogic.gdx.scenes.scene2d.ui.Image img = item.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
        // The centre is taken before the size changes, because resizing keeps x and y and so moves
        // the centre.
        com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2();
        center.x = img.getX() + img.getWidth() / 2.0F;
        center.y = img.getY() + img.getHeight() / 2.0F;
        img.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
        img.setWidth(region.getRegionWidth());
        img.setHeight(region.getRegionHeight());
        img.setX(center.x - img.getWidth() / 2.0F);
        img.setY(center.y - img.getHeight() / 2.0F);
    }


    /** Same as showBundle(bundle, title, desc). */
    public void showBundleDialog(BundleVO bundle, String title, String desc) {
        showBundle(bundle, title, desc);
    }
}
