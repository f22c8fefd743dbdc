/*
 * Lists the trade locations a player can pick in a vertically scrolling pane and reports the pick
 * to the listener passed to show. init builds the rows and keeps each TradeLocationItem in items.
 * show enables every row except the one whose location matches the result of the trade building
 * view's onMoveClicked, then positions the dialog by device type and shows it without a dimmer. A
 * selection goes to the listener and hides the dialog.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import app.world.segment.BuildingManager;
import app.ui.scripts.TradeLocationItem;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.gartevik.demolisher.ui.dialogs.buildings.TradeBuildingDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class TradeLocationsDialog extends BaseDialog {
	
	/**
	 * Replaced on every show; selectLocation needs show to have run first, or this field is null.
	 */
	private TradeLocationItem.TradeLocationListener selectedListener;

	private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollContainer;
	private com.badlogic.gdx.scenes.scene2d.ui.Table listTable;

	private Array<TradeLocationItem> items = new Array<>();

	public TradeLocationsDialog (DialogManager dialogManager, CompositeActor dialogActor) {
		super(dialogManager, dialogActor);
	}
	
	void selectLocation (TradeLocationVO location) {
		selectedListener.select(location);
		hide();
	}
	
	void onLocationUpdate (TradeLocationVO location) {
		
	}

	private void populateList () {
		listTable.clear();

		for (TradeLocationVO location: getGame().gameData.tradeLocations.values()) {
			// tagged locations are listed only once the matching active trade is complete
			if (!location.tag.equals("")) {
				if (!getGame().tradeManager.hasActiveTrade()) {
					continue;
				}
				if (!location.tag.equals(getGame().tradeManager.getActiveTrade().getTag())) {
					continue;
				}
				if (getGame().tradeManager.getActiveTrade().getProgress() < getGame().tradeManager.getActiveTrade().getDuration()) {
					continue;
				}
			}
			CompositeActor lActor = getGame().uiFactory.createActor("tradeLocationListItem");
			com.badlogic.gdx.scenes.scene2d.ui.Cell c = listTable.add(lActor);
			c.pad(10f);
			c.row();

			TradeLocationItem item = new TradeLocationItem(lActor, location);
			item.setListener(new TradeLocationItem.TradeLocationListener() {
				@Override
				public void select(TradeLocationVO location) {
					selectLocation(location);
				}

				@Override
				public void unlock(TradeLocationVO location) {
					TradeLocationsDialog.this.onLocationUpdate(location);
				}
			});

			items.add(item);
		}
	}

	@Override
	public void init(CompositeActor dialogActor) {
		super.init(dialogActor);

		listTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		listTable.top();
		scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(listTable);
		scrollContainer.setScrollingDisabled(true, false);
		CompositeActor container = (CompositeActor) dialogActor.getItem("container");
		container.addActor(scrollContainer);
		scrollContainer.setSize(container.getWidth(), container.getHeight());

		// Rows are built only here, so the list matches the trade state at init time; show changes
		// which rows can be selected, not which rows exist.
		populateList();
	}

	public void show (float y, TradeLocationItem.TradeLocationListener listener) {
		selectedListener = listener;

		// Uses the first building script with the id trade_building; show needs one to exist and
		// needs its view to be a TradeBuildingDialog.
		TradeBuildingDialog tradeDialog = (TradeBuildingDialog) EventBus.getGame().managers.getManager(BuildingManager.class).getAllScriptsById("trade_building").get(0).getBuildingView();
		
		for (TradeLocationItem item: items) {
			if (tradeDialog.onMoveClicked() != null && tradeDialog.onMoveClicked().id.equals(item.getTradeLocation().id)) {
				item.disableSelection();
			} else {
				item.enableSelection();
			}
		}

		if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
			setActorY(y);
		} else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
			setActorY(y + ViewportHelper.scaleWidth(25.0F));
		}
		super.show2();
		screen.hideDimmer();
	}
}
