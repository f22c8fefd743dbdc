/*
 * Slides up a panel for upgrading to the next player level, showing the target level, a tap's
 * damage before and after, the available spell points and the price. open fills the labels, marks
 * the dialog busy and animates it from below the screen to just above the control panel. hide runs
 * only while busy: it animates the panel down, shrinking and fading, before the base hide runs.
 * While the dialog is visible, each RESOURCE_AMOUNT_CHANGED event recomputes the price and
 * recolours the upgrade text. The listener is registered in the constructor and applies in GAME
 * mode.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.ui.drop.PriceDisplay;
import app.ui.scripts.SpellUpgradePanel;
import app.util.ColorPresets;
import com.gartevik.demolisher.data.vo.LevelsVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class BuildingUpgradeDialog extends BaseDialog implements EventListener {

	private CompositeActor container;

	private com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label currentDmgLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label nextDmgLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label spellPointsLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label upgradeText;

	SpellUpgradePanel.UpgradeResultCallback source;

	PriceVO price;
	private PriceDisplay priceWidget;
	/**
	 * True from open until hide starts the closing animation; it blocks a second open and makes
	 * hide do nothing when the panel is not open.
	 */
	private boolean busy;

	public BuildingUpgradeDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);

		EventBus.addListenerWithResource(this, true);
		animated = false;
	}

	/**
	 * The label uses nextLevel + 1: at player level 4, nextLevel is 5, and the label says 6.
	 */
	private void updateLevelInfo () {
		int nextLevel = getGame().player.getLevel() + 1;
		levelLabel.setText(EventBus.translateFormat("$O2D_LBL_UPGRADTOLEVEL11", Integer.toString(nextLevel + 1)));
		// A tap's damage now and at the next level, as the spell upgrade dialog shows them.
		currentDmgLabel.setText(SpellUpgradeDialog.tapDamage(nextLevel - 1));
		nextDmgLabel.setText(SpellUpgradeDialog.tapDamage(nextLevel));
		// the spell points to spend, as the spell window shows them; an upgrade adds one (ResultCallback)
		spellPointsLabel.setText(EventBus.translateFormat("$CD_SPELL_POINTS_AVAILABLE", getGame().player.getSpellPoints()));

		updatePrice();
	}

	/**
	 * The price comes from the level table entry two above the current level, the same level the
	 * label shows. Example: at level 4 the entry for 6 is used; if there is none, a simple price
	 * from BlockCache.getMineValue(5) is used.
	 */
	private void updatePrice () {
		int nextLevel = getGame().player.getLevel() + 1;
		LevelsVO vo = getGame().gameData.levels.get(nextLevel + 1);
		if (vo == null) {
			price = PriceVO.makeSimple(BlockCache.getMineValue(nextLevel));
		} else {
			price = vo.getPrice();
		}
		// The widget is updated only for prices that are not coin prices, but the affordability
		// check below covers both kinds.
		if (!price.isCoinPrice()) {
			priceWidget.setPrice(price);
		}
		if (getGame().player.canAfford(price)) {
			upgradeText.setColor(com.badlogic.gdx.graphics.Color.WHITE);
		} else {
			upgradeText.setColor(ColorPresets.red);
		}
	}

	@Override
	public void hide () {
		if (!busy) {
			return;
		}
		busy = false;
		// Clearing first stops an open animation that is still running from competing with the
		// closing one.
		actor.clearActions();
		actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(actor.getX(), -actor.getHeight(), 0.2f, com.badlogic.gdx.math.Interpolation.pow2)), com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.1f, 0.1f, 0.2f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0.18f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
			@Override
			public void run() {
				// The base hide runs only when the animation ends, so the panel stays visible
				// while it slides away.
				BuildingUpgradeDialog.super.hide();
			}
		})));
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);

		container = actor;
		actor.setOrigin(4);

		levelLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) container.getItem("lvl");

		currentDmgLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) container.getItem("currentDmg");

		nextDmgLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) container.getItem("nextDmg");

		spellPointsLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) container.getItem("spellPoints");

		CompositeActor upgradeBtn = (CompositeActor) container.getItem("upgradeBtn");
		upgradeBtn.addListener(new PurchaseClickListener(this));

		upgradeText = (com.badlogic.gdx.scenes.scene2d.ui.Label) upgradeBtn.getItem("upgradeTxt");

		priceWidget = new PriceDisplay((CompositeActor) container.getItem("priceAndAvailableWidget"), getGame());
	}

	public void open (SpellUpgradePanel.UpgradeResultCallback source) {
		if (busy)  {
			return;
		}
		getGame().overlayManager.hideOverlay();
		busy = true;
		if (this.source == null) {
			this.source = source;
		}

		updateLevelInfo();

		actor.clearActions();
		super.show2();
		screen.hideDimmer();
		// Starting one panel height below zero puts the panel just off the bottom of the screen,
		// so the move action slides it up into view.
		actor.setY(-actor.getHeight());
		// The target Y is the control panel's top plus 20 units. The move takes 0.1 s, the scale
		// runs over 0.2 s, and the fade also runs over 0.2 s but starts 0.05 s late.
		actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(actor.getX(), getGame().controlPanel.getView().getY() + getGame().controlPanel.getView().getHeight() + 20, 0.1f, com.badlogic.gdx.math.Interpolation.pow2), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, 0.2f)))));
	}

	@Override
	public String[] getEvents() {
		return new String[] {"RESOURCE_AMOUNT_CHANGED"};
	}

	@Override
	public void onEvent(String eventName, Object object) {
		// A hidden dialog skips the update, and open recomputes the price anyway.
		if (eventName.equals("RESOURCE_AMOUNT_CHANGED") && visible) {
			updatePrice();
		}
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[] {GameMode.GAME};
	}
}
