/*
 * Shows a chest preview dialog. showChest writes the rare quantity into the count label, builds
 * one or two spine actors playing "open-idle" inside the container, then shows the dialog, and
 * hide empties the container again. init must run first, since it resolves the container and the
 * label from the root actor.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.effect.SpineActor;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class ChestListingView extends BaseDialog {
	private CompositeActor titleContainer;
	private CompositeActor chestContainer;
	private Label countLabel;
	public ChestListingPanel.PriceType chestType;

	public ChestListingView(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	public void showChest(ChestListingVO chestItem) {
		// Prefixing "" turns whatever value the params hold into label text.
		countLabel.setText("" + chestItem.getParams().get("rareQuantity"));
		chestType = ChestListingPanel.PriceType.chest;

		// "legendary-plus" gets two overlapping chests; every other id gets one chest at the
		// container's centre.
		if (chestItem.getId().equals("legendary-plus")) {
			SpineActor spineActor1 = new SpineActor(chestItem.getChest().getSpineName());
			spineActor1.playAnimation("open-idle");
			spineActor1.setScale(0.8f);

			// The first chest is shifted 20 scaled units left of centre and 20 down, to leave room
			// for the second.
			spineActor1.setX(chestContainer.getWidth() / 2f - (ViewportHelper.scaleWidth(20)));
			spineActor1.setY(-ViewportHelper.scaleWidth(20));

			SpineActor spineActor2 = new SpineActor(chestItem.getChest().getSpineName());
			spineActor2.playAnimation("open-idle");
			spineActor2.setScale(0.8f);

			// The second chest sits 30 scaled units right of the first and 30 above it.
			spineActor2.setX(spineActor1.getX() + ViewportHelper.scaleWidth(30));
			spineActor2.setY(spineActor1.getY() + ViewportHelper.scaleHeight(30));

			// Actors draw in the order they are added, so spineActor1, added last, appears in
			// front.
			chestContainer.addActor(spineActor2);
			chestContainer.addActor(spineActor1);
		} else {
			SpineActor spineActor = new SpineActor(chestItem.getChest().getSpineName());
			spineActor.playAnimation("open-idle");
			spineActor.setScale(0.8f);

			spineActor.setX(chestContainer.getWidth() / 2f);
			chestContainer.addActor(spineActor);
		}
		show2();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void hide() {
		super.hide();
		// Without this, the next showChest would add its chests next to the ones already there.
		chestContainer.clearChildren();
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		alpha = 0.7f;

		this.titleContainer = actor;
		this.chestContainer = (CompositeActor) this.titleContainer.getItem("container");
		this.countLabel = (Label) this.titleContainer.getItem("count");
	}

	@Override
	public void show2() {
		super.show2();
	}

	/** Same as showChest(chestItem). */
	public void show(ChestListingVO chestItem) {
		showChest(chestItem);
	}
}
