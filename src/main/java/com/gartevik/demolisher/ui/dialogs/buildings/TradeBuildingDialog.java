/*
 * Runs a trade building's portal: the player picks a location, pays 50 "emerald-jew" to open it,
 * and a timer then runs for that location's duration while the bar shows progress. The selected
 * location id is stored in the script's render index; onShow reads it to restore the active view,
 * and an empty id means idle. Cancelling clears the id, stops the timer and saves. The dialog
 * listens for resource changes so the Open button follows what the player can afford.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.gartevik.demolisher.logic.building.scripts.TradeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript;
import app.ui.scripts.TradeLocationItem;

public class TradeBuildingDialog extends BuildingDialog2<TradeBuildingScript> implements EventListener {
	private com.badlogic.gdx.scenes.scene2d.ui.Label locationLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label statusLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label locationNameLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label locationStatusLabel;
	private CompositeActor openButton;
	private CompositeActor cancelButton;
	private TradeLocationVO selectedLocation;
	private ProgressBarScript progressBarDrawable;
	private CompositeActor progressBar;
	private CompositeActor openCostInfo;
	private TradeLocationItem.TradeLocationListener locationSelectListener;

	public TradeBuildingDialog(final TradeBuildingScript script) {
		super(script);

		// Registers for the events named in getEvents; one location listener is built here and
		// reused each time the locations dialog opens.
		EventBus.addListenerWithResource(this, true);
		this.locationSelectListener = new LocationSelectListener(this);
	}

	/**
	 * The id is stored before PORTAL_OPENED is sent and the view is switched; then the timer,
	 * keyed by updateRealResources(), starts with the location's duration and the game is saved.
	 */
	final void startTrade() {
		if(selectedLocation == null) {
			throw new Error("Location has to be selected before activation");
		}

		getScript3().getRenderIndex().set(selectedLocation.id);
		EventBus.dispatch("PORTAL_OPENED", selectedLocation.id);
		showActiveState();

		EventBus.getGame().player.getTimers().start(getScript3().updateRealResources(), selectedLocation.duration, getScript3());
		EventBus.getGame().saveManager.save();
	}

	final TradeBuildingScript getScript3(){
		return (TradeBuildingScript)script;
	}
	/**
	 * Shows the active status and the bar and hides the cost info; it relies on the labels bound
	 * in createBody.
	 */
	private void showActiveState() {
		locationStatusLabel.setText(EventBus.translate("$CD_ACTIVE"));
		progressBar.setVisible(true);
		openCostInfo.setVisible(false);
		layoutButtons();
		getScript3().showWorking();
	}

	private void showIdleState() {
		layoutButtons();
		getScript3().showIdle();

		// Going idle also closes the trade dialog if it is open.
		if(EventBus.getGame().dialogs.tradeDialog.visible) {
			EventBus.getGame().dialogs.tradeDialog.hide();
		}
	}

	/**
	 * Reads selectedLocation.name, so it needs a non-null location; every setSelectedLocation call
	 * ends here.
	 */
	private void showInactiveState() {
		locationLabel.setVisible(true);
		statusLabel.setVisible(true);
		locationNameLabel.setVisible(true);
		locationNameLabel.setText(selectedLocation.name);
		locationStatusLabel.setVisible(true);
		locationStatusLabel.setText(EventBus.translate("$CD_INACTIVE"));
		progressBar.setVisible(false);
		openCostInfo.setVisible(true);
		updateOpenButton();
	}

	private void updateOpenButton() {
		// The button is only touched while updateTerraformTiles() is null; holding 49 of the
		// material disables Open and 50 enables it.
		if(getScript3().updateTerraformTiles() == null) {
			int cost = 50;
			if(EventBus.getGame().player.getMaterialAmount("emerald-jew") >= cost) {
				enableButton("Open");
			} else {
				disableButton("Open");
			}
		}
	}

	/**
	 * Clears the stored id so the next onShow treats the building as idle, then stops the timer
	 * and saves. selectedLocation becomes null until a new one is set.
	 */
	public void onBoostClicked() {
		getScript3().getRenderIndex().set("");
		EventBus.getGame().player.getTimers().stop(getScript3().updateRealResources());
		selectedLocation = null;
		showIdleState();
		EventBus.getGame().saveManager.save();
	}

	public void onUpgradeClicked() {
	}

	public TradeLocationVO onMoveClicked() {
		// Returns the current selection, which is null after a cancel.
		return selectedLocation;
	}

	public void selectDefaultLocation() {
		// Selects the "egypt" entry and shows it in the inactive view.
		setSelectedLocation(EventBus.getGame().gameData.tradeLocations.get("egypt"));
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if(getScript3().updateTerraformTiles() != null) {
			// Passes the timer's progress and the selected location's duration to the bar on each
			// frame; this reads selectedLocation, so one must be set while the test holds.
			float dur = selectedLocation.duration;
			float t = EventBus.getGame().player.getTimers().getProgress(getScript3().updateRealResources());
			progressBarDrawable.setFraction(t, dur);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// A non-empty stored id means a trade was running, so its location and the active view are
		// restored; otherwise the dialog shows idle and picks the default location. Both buttons
		// are hidden afterwards in either case.
		if(!getScript3().getRenderIndex().get().equals("")) {
			setSelectedLocation(EventBus.getGame().gameData.tradeLocations.get(getScript3().getRenderIndex().get()));
			showActiveState();
		} else {
			showIdleState();
			selectDefaultLocation();
		}
		openButton.setVisible(false);
		cancelButton.setVisible(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		onUpgradeClicked();
	}

	@Override
	protected CompositeActor createBody() {
		CompositeActor actor = EventBus.getGame().assets.createActor("tradeBuildingDialog");

		locationLabel = actor.getItem("locationLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
		statusLabel = actor.getItem("statusLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
		locationNameLabel = actor.getItem("locationName", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
		locationStatusLabel = actor.getItem("locationStatus", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
		openCostInfo = actor.getItem("openCostInfo", CompositeActor.class);
		// The cost text uses the same 50 that updateOpenButton checks and the Open action pays.
		openCostInfo.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).setText(EventBus.translateFormat("$O2D_PORTAL_OPEN_COST_INFO", 50, EventBus.getGame().gameData.materials.get("emerald-jew").getTitle()));

		openButton = actor.getItem("openBtn", CompositeActor.class);
		openButton.addScript(new LearnButtonScript());
		openButton.addListener(new OpenButtonListener(this));
		openButton.setVisible(false);

		cancelButton = actor.getItem("cancelBtn", CompositeActor.class);
		cancelButton.addScript(new LearnButtonScript());
		cancelButton.addListener(new CancelButtonListener(this));
		cancelButton.setVisible(false);

		progressBar = actor.getItem("progressBar", CompositeActor.class);
		progressBarDrawable = new ProgressBarScript(EventBus.getGame());
		progressBarDrawable.init(progressBar);

		return actor;
	}

	@Override
	public String[] getEvents() {
		return new String[]{"RESOURCE_AMOUNT_CHANGED"};
	}

	void setSelectedLocation(TradeLocationVO tradeLocationVO) {
		this.selectedLocation = tradeLocationVO;
		showInactiveState();
	}

	@Override
	public void onAction(String msg) {
		if(msg.equals("Locations")) {
			EventBus.getGame().dialogs.locationDialog.show(getHeight(), locationSelectListener);
		} else if(msg.equals("Trade")) {
			EventBus.getGame().dialogs.tradeDialog.show(getHeight(), getScript3());
		} else if(msg.equals("Open")) {
			// Payment is taken first and then the trade starts; startTrade throws if no location
			// is selected.
			PriceVO price = new PriceVO();
			price.resources.put("emerald-jew", String.valueOf(50));
			EventBus.getGame().player.payPrice(price);
			startTrade();
		} else {
			super.onAction(msg);
		}
	}

	@Override
	public void onEvent(String eventType, Object payload) {
		// Any change in resource amounts re-checks whether Open is affordable.
		if(eventType.equals("RESOURCE_AMOUNT_CHANGED")) {updateOpenButton();}
	}



	@Override
	public GameMode[] getModes() {
		return new GameMode[0];
	}
}
