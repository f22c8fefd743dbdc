/*
 * One-time gift dialog. The constructor builds a bundle of 30 crystals and 500 water-barell.
 * Hiding the dialog grants the bundle once and plays gem and material reward effects from the
 * dialog's centre. The claim button only hides the dialog, so hide is where the grant happens.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

import java.util.HashMap;

public class WintertaleGiftDialog extends BaseDialog {
	
	private CompositeActor claimButton;
	private Label description;
	private BundleVO giftBundle = new BundleVO();
	
	public WintertaleGiftDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);

		giftBundle.setsCoins("0");
		giftBundle.setCrystals(30);
		HashMap<String, Integer> mats = new HashMap<>();
		mats.put("water-barell", 500);
		giftBundle.setMaterials(mats);
	}

	private void grantGift() {
		// The stored WINTERTALE_GIFT_RECIEVED flag makes the grant happen once. It is set, saved
		// and committed right after the bundle is added.
		if (EventBus.getGame().storage.getBulkBoolean("WINTERTALE_GIFT_RECIEVED")) {
			return;
		}
		EventBus.getGame().player.addBundle(giftBundle, "BUNDLE_GIFT");
		EventBus.getGame().storage.setBulkConfig("WINTERTALE_GIFT_RECIEVED", "true");
		EventBus.getGame().storage.save();
		EventBus.getGame().storage.commit();
	}

	@Override
	public void hide() {
		super.hide();
		grantGift();
		// The effects run on every hide, even when grantGift returned early. Their 30 and 500
		// repeat the bundle amounts.
		Actor ba = new Image(EventBus.getGame().assets.getTextureRegion("ui-main-gem-icon"));
		ba.setX(actor.getX() + actor.getWidth() / 2f);
		ba.setY(actor.getY() + actor.getHeight() / 2f);
		EventBus.getGame().screenFx.showGemReward(ba, 30);

		Vector2 positions = new Vector2();
		positions.x = actor.getX() + actor.getWidth() / 2;
		positions.y = actor.getY() + actor.getHeight() / 2;
		EventBus.getGame().screenFx.showMaterialReward("ui-mat-water-barell", positions, 500);
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		claimButton = this.actor.getItem("claimBtn", CompositeActor.class);
		description = this.actor.getItem("desc", Label.class);
		description.setWrap(true);
		claimButton.addListener(new ClaimClickListener(this));
	}
}
