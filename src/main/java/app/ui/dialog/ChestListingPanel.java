/*
 * Shows one chest listing as a purchase card: title, crystal price, a rare-item count and one or
 * two chest animations in their idle-open state. init wires the child actors and puts a
 * BuyChestListener2 on the buy button. setListing fills the card for a listing and shows it. The
 * animations setListing adds are removed only when hide clears the container, so calling
 * setListing twice without hide stacks them.
 */
package app.ui.dialog;

import app.effect.SpineActor;
import app.game.GameScreen;
import app.util.ActorTint;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class ChestListingPanel extends BaseDialog {
    private Label titleLabel;
    private Image imageIcon;
    private CompositeActor container;
    private CompositeActor buyButton;
    private Label priceLabel;
    private Label countLabel;
    private Image gemIcon;

    /**
     * Package-private and replaced on each setListing call.
     */
    ChestListingVO listing;

	public enum PriceType {
		crystal,
		chest
	}

	/**
	 * setListing sets this to chest on every call; crystal is not assigned anywhere in this class.
	 */
	public PriceType priceType;

	private CompositeActor root;

	public ChestListingPanel(DialogManager dialogManager, CompositeActor closeBtn) {
		super(dialogManager, closeBtn);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}


    @Override
    public void hide() {
		super.hide();

		// Removes the chest animations added by setListing, so the next listing starts with an
		// empty container.
		container.clearChildren();
    }


    @Override
	public void init(CompositeActor actor) {
		super.init(actor);
		this.alpha = 0.7f;
		this.root = actor;
		this.titleLabel = (Label)this.root.getItem("title");
		this.imageIcon = (Image)this.root.getItem("img");
		this.container = (CompositeActor)this.root.getItem("container");
		this.buyButton = (CompositeActor)this.root.getItem("buyBtn");
		this.priceLabel = (Label)this.buyButton.getItem("price");
		countLabel = (Label)this.root.getItem("count");
		gemIcon = (Image)buyButton.getItem("gem");

		buyButton.addListener(new BuyChestListener2(this));



	}

	@Override
	public void show2() {
		super.show2();
	}

	public void setListing(ChestListingVO listing) {
		GameScreen gameScreen = getGame();

		// The button accepts touches and is untinted only when the player can pay the listing's
		// cost; otherwise it is disabled and tinted red.
		if (gameScreen.gameProgress.hasCrystals(listing.getCost())) {
			buyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
			ActorTint.resetTint(buyButton);
		} else {
			buyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
			ActorTint.tintRed(buyButton);
		}






		this.listing = listing;
		this.titleLabel.setText(listing.getName());
		this.priceLabel.setText(listing.getCost()+"");
		// The count label shows the listing's rareQuantity parameter.
		countLabel.setText(listing.getParams().get("rareQuantity") + "");

        this. priceType = PriceType.chest;

        // The legendary-plus listing gets two chests: the first sits a scaled 20 units left of
        // centre and 20 below, and the second is offset 30 right and 30 up from it.
        if (listing.getId().equals("legendary-plus")) {
            SpineActor spineImg = new SpineActor(listing.getChest().getSpineName());
            spineImg.playAnimation("open-idle");
            spineImg.setScale(0.8f);
            spineImg.setX(container.getWidth() / 2f - ViewportHelper.scaleWidth(20));
            spineImg.setY(-ViewportHelper.scaleWidth(20));

            SpineActor spineImg2 = new SpineActor(listing.getChest().getSpineName());
            spineImg2.playAnimation("open-idle");
            spineImg2.setScale(0.8f);
            spineImg2.setX(spineImg.getX() + ViewportHelper.scaleWidth(30));
            spineImg2.setY(spineImg.getY() + ViewportHelper.scaleHeight(30));

            // spineImg2 is added first, so spineImg, added later, draws on top of it.
            container.addActor(spineImg2);
            container.addActor(spineImg);
        } else {
            SpineActor spineImg = new SpineActor(listing.getChest().getSpineName());
            spineImg.playAnimation("open-idle");
            spineImg.setScale(0.8f);
            spineImg.setX(container.getWidth() / 2f);

            container.addActor(spineImg);
        }

		// The card is shown only after its content and animations are in place.
		show2();


	}

	/** Same as setListing: fills the panel with the listing and shows it. */
	public void open(ChestListingVO listing) {
		setListing(listing);
	}
}
