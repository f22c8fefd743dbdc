/*
 * Keeps the terraforming dialog's bars, the world's terraforming view and the current location in
 * step with the terraforming amounts held by the data manager. The constructor registers with the
 * event bus, and each resource-change event reruns the matching update method. That method reads
 * the amount, feeds the bar script and works out levels, fit state and the atmosphere scale.
 * initDialog must run before showDialog, removeDialog and any trend work, because it builds the
 * dialog, fetches the building manager and sets loaded. Building kinds reported before that are
 * kept in activeEvents and replayed afterwards.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.SpineActor;
import app.render.SlotListener;
import app.util.MessageParams;
import app.util.ViewportHelper;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.demolisher.data.vo.TerraformingData;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.HashSet;

public class TerraformingController implements EventListener {
	/**
	 * Set near the end of initDialog. Until then the fit guards never skip, no fit notifications
	 * show, and location pushes and trend refreshes do not happen.
	 */
	private boolean loaded;
	private CompositeActor container;
	private CompositeActor dialog;

	private CompositeActor mainBar;
	private CompositeActor ozonBar;
	private CompositeActor oceanBar;
	private CompositeActor floraBar;
	private CompositeActor faunaBar;

	/**
	 * True between showDialog and removeDialog; fauna progress and the flora and ocean levels
	 * reach the view only while it is set.
	 */
	private boolean active;

	private float panelHeight;

	private Actor activeLamp;
	private Actor fit1Offset;
	private Actor fitItem;

	/**
	 * True when both atmosphere markers sit strictly inside the fit zone and the combined amount
	 * has reached its range. It drives the lamp, the full atmosphere scale and the first breaking
	 * news.
	 */
	private boolean perfectFit;
	/**
	 * Set when both markers are within the fit zone widened by the tolerance; it adds 3 to the
	 * atmosphere scale when there is no perfect fit.
	 */
	private boolean bonusFit;

	/**
	 * The bar scripts exist from construction and are attached to their bars in initDialog; each
	 * colour pair is given as byte values divided by 255.
	 */
	AnimatedProgressScript oxygenNitrogenScript = new AnimatedProgressScript(TerraformingData.OXYGEN_NITROGEN_RANGE);
	ProgressBarScript5 ozonScript = new ProgressBarScript5(new Color(56 / 255f, 133 / 255f, 106 / 255f, 1),
			new Color(195 / 255f, 252 / 255f, 253 / 255f, 1));
	ProgressBarScript5 oceanScript = new ProgressBarScript5(new Color(0 / 255f, 24 / 255f, 135 / 255f, 1),
			new Color(157 / 255f, 248 / 255f, 251 / 255f, 1));
	ProgressBarScript5 floraScript = new ProgressBarScript5(new Color(34 / 255f, 83 / 255f, 20 / 255f, 1),
			new Color(136 / 255f, 245 / 255f, 153 / 255f, 1));
	ProgressBarScript5 faunaScript = new ProgressBarScript5(new Color(194 / 255f, 71 / 255f, 32 / 255f, 1),
			new Color(253 / 255f, 247 / 255f, 107 / 255f, 1));

	/**
	 * The atmosphere scale runs from 0 to MAX_SCALE; updateAtmosphere turns it into a percent as
	 * scale * 100 / MAX_SCALE.
	 */
	private static int MAX_SCALE = 10;
	/**
	 * These hold the last levels worked out by updateOcean and updateFlora, so showDialog can push
	 * them to the view before it recomputes.
	 */
	private int oceanLevel = 1;
	private int floraLevel = 1;
	private DummyBuildingScript mainFloorBuilding;

	/**
	 * Registers with the event bus so that onEvent receives the events named in getEvents.
	 */
	public TerraformingController() {
		EventBus.addListener(this);
	}

	/**
	 * Sets the main floor's message for the most advanced full stage, checked from fauna down to
	 * ozone, with each amount compared against its range. If no stage is full, a perfect fit gives
	 * the first message; otherwise the message is left as it is. This needs mainFloorBuilding,
	 * which initDialog assigns.
	 */
	private void showBreakingNews() {
		if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.FAUNA) >= TerraformingData.FAUNA_RANGE) {
			mainFloorBuilding.setMessage(EventBus.translate("$CD_BREAKING_NEWS_TER_5"));
		} else if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.FLORA) >= TerraformingData.FLORA_RANGE) {
			mainFloorBuilding.setMessage(EventBus.translate("$CD_BREAKING_NEWS_TER_4"));
		} else if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OCEAN) >= TerraformingData.OCEAN_RANGE) {
			mainFloorBuilding.setMessage(EventBus.translate("$CD_BREAKING_NEWS_TER_3"));
		} else if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OZON) >= TerraformingData.OZON_RANGE) {
			mainFloorBuilding.setMessage(EventBus.translate("$CD_BREAKING_NEWS_TER_2"));
		} else if (isPerfectFit()) {
			mainFloorBuilding.setMessage(EventBus.translate("$CD_BREAKING_NEWS_TER_1"));
		}
	}

	/**
	 * The atmosphere state is set to 1 on every call. The event, lamp and flag change only on a
	 * real transition once loaded; before loading, the event fires even if the flag was already
	 * set.
	 */
	private void setPerfectFit() {
		EventBus.getGame().world.terraformingView.setAtmosphereState(1);
		if (loaded && perfectFit) {
			return;
		}
		EventBus.fire("TERRAFORMING_ATHMOSPHERE_PERFECT_FIT");
		activeLamp.setVisible(true);
		perfectFit = true;
	}

	/**
	 * Clears the bonus and sets the atmosphere state back to 0; a later enableBonus or
	 * setPerfectFit in the same update sets it to 1 again.
	 */
	private void resetFitBonus() {
		bonusFit = false;
		EventBus.getGame().world.terraformingView.setAtmosphereState(0);
	}

	/**
	 * Mirror of setPerfectFit: once loaded, it acts only when leaving a perfect fit. During
	 * initDialog's first update loaded is still false, so the event fires and the lamp hides
	 * without any notifications.
	 */
	private void unsetPerfectFit() {
		if (loaded && !perfectFit) {
			return;
		}
		EventBus.fire("TERRAFORMING_ATHMOSPHERE_NOT_PERFECT_FIT");
		activeLamp.setVisible(false);
		perfectFit = false;

		// Only a loss of fit after loading shows the three messages.
		if (loaded) {
			EventBus.getGame().getPlayScreen().hud.notifications.show(EventBus.translate("$CD_PERFECT_FIT_MESSAGE_1"), 3, null, true,
					ViewportHelper.scaleHeight(0), "normal");
			EventBus.getGame().getPlayScreen().hud.notifications.show(EventBus.translate("$CD_PERFECT_FIT_MESSAGE_2"), 3, null, true,
					ViewportHelper.scaleHeight(0), "normal");
			EventBus.getGame().getPlayScreen().hud.notifications.show(EventBus.translate("$CD_PERFECT_FIT_MESSAGE_3"), 3, null, true,
					ViewportHelper.scaleHeight(0), "normal");
		}
	}

	/**
	 * Fauna has no level: only its bar is updated, and only while the dialog is shown.
	 */
	private void updateFauna() {
		int fauna = TerraformingData.FAUNA_RANGE;

		if (active)
			faunaScript.setProgress(EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.FAUNA), fauna);
	}

	/**
	 * Always updates the bar and the cached floraLevel, but pushes the level to the view only
	 * while active. Example: 30 of a range of 200 is 15 percent, which is below 20, so the level
	 * is 2.
	 */
	public void updateFlora() {
		int current = EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.FLORA);
		int flora = TerraformingData.FLORA_RANGE;

		floraScript.setProgress(current, flora);
		// Float division keeps the fraction until the cast truncates it; amounts above the range
		// give percents over 100 and level 4.
		int percent = (int) (current * 100f / flora);

		if (percent < 5) {
			floraLevel = 1;
		} else if (percent < 20) {
			floraLevel = 2;
		} else if (percent < 80) {
			floraLevel = 3;
		} else {
			floraLevel = 4;
		}

		if (active)
			EventBus.getGame().world.terraformingView.setFloraLevel(floraLevel);
	}


	/**
	 * Feeds nitrogen and oxygen to the combined bar, then tests its two marker positions, each
	 * shifted by fit1Offset's width, against fitItem's horizontal span. The bonus test widens the
	 * span by 15 scaled units on each side. The perfect-fit test uses the bare span and also needs
	 * nitrogen plus oxygen to reach the combined range.
	 */
	private void updateOxygenNitrogen() {
		oxygenNitrogenScript.setProgress(EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.NITROGEN),
				EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OXYGEN));

		// both markers within the fit zone, with a tolerance, give the bonus
		if (fit1Offset.getWidth() + oxygenNitrogenScript.getFirstMarkerX() > fitItem.getX() - ViewportHelper.scaleWidth(15)
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getFirstMarkerX() < fitItem.getX() + fitItem.getWidth()
				+ ViewportHelper.scaleWidth(15)
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getSecondMarkerX() > fitItem.getX() - ViewportHelper.scaleWidth(15)
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getSecondMarkerX() < fitItem.getX() + fitItem.getWidth()
				+ ViewportHelper.scaleWidth(15)) {
			enableBonus();
		} else {
			resetFitBonus();
		}

		// The bounds here are strict, so a marker exactly on an edge of fitItem does not count as
		// a perfect fit.
		if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.NITROGEN)
				+ EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OXYGEN) >= TerraformingData.OXYGEN_NITROGEN_RANGE
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getFirstMarkerX() > fitItem.getX()
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getFirstMarkerX() < fitItem.getX() + fitItem.getWidth()
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getSecondMarkerX() > fitItem.getX()
				&& fit1Offset.getWidth() + oxygenNitrogenScript.getSecondMarkerX() < fitItem.getX() + fitItem.getWidth()) {
			setPerfectFit();
		} else {
			unsetPerfectFit();
		}
	}

	/**
	 * The level comes from the fill percent: below 10 gives 1, below 50 gives 2, below 80 gives 3,
	 * and anything else gives 4. For example, 45 of 100 is 45 percent, level 2.
	 */
	private void updateOcean() {
		int current = EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OCEAN);
		int ocean = TerraformingData.OCEAN_RANGE;

		oceanScript.setProgress(current, ocean);

		int percent = (int) (current * 100f / ocean);

		oceanLevel = 0;
		if (percent < 10) {
			oceanLevel = 1;
		} else if (percent < 50) {
			oceanLevel = 2;
		} else if (percent < 80) {
			oceanLevel = 3;
		} else {
			oceanLevel = 4;
		}

		if (active)
			EventBus.getGame().world.terraformingView.setOceanLevel(oceanLevel);

		// The ocean itself is switched on from 50 percent upward, whether or not the dialog is
		// shown.
		if (oceanLevel >= 3) {
			EventBus.getGame().world.terraformingView.enableOcean();
		} else {
			EventBus.getGame().world.terraformingView.disableOcean();
		}
	}

	/**
	 * Ozone has only a bar; it has no level and no view state.
	 */
	private void updateOzone() {
		int ozon = TerraformingData.OZON_RANGE;
		ozonScript.setProgress(EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OZON), ozon);
	}

	// atmosphere scale: full when perfect, otherwise up to half by fill plus the fit bonus
	private void updateAtmosphere() {
		int scaleValue = 0;

		// A perfect fit gives MAX_SCALE outright, so the bonus is not added on top of it.
		if (perfectFit) {
			scaleValue = 10;
		} else {
			int total = (int) (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.NITROGEN)
					+ EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OXYGEN));

			int percent = (int) (total * 100
					/ TerraformingData.OXYGEN_NITROGEN_RANGE);

			// MAX_SCALE / 2 is the integer 5, and dividing by 100f gives 0.05 per percent.
			// Example: 60 percent gives 3, plus 3 for the bonus makes 6, which is pushed as 60
			// percent; that is below 7, so effects are disabled. Over-full amounts can pass half:
			// 120 percent gives 6 before any bonus.
			scaleValue += (int) (MAX_SCALE / 2 / 100f * percent);

			if (bonusFit)
				scaleValue += 3;
		}

		// The location is told only once loaded and only if the current location is a
		// SlotListener; effects switch on from scale 7, that is 70 percent.
		if (loaded) {
			if (EventBus.getGame().world != null && EventBus.getGame().world.locations != null) {
				if (EventBus.getGame().world.locations.getCurrent() != null) {
					if (EventBus.getGame().world.locations.getCurrent() instanceof SlotListener) {
						((SlotListener) EventBus.getGame().world.locations.getCurrent()).setAtmospherePercent(scaleValue * 100 / MAX_SCALE);

						if (EventBus.getGame().world.locations.getCurrent() != null) {
							if (scaleValue >= 7)
								EventBus.getGame().world.locations.getCurrent().getEffects().enable();
							else
								EventBus.getGame().world.locations.getCurrent().getEffects().disable();
						}
					}
				}
			}

		}
	}

	/**
	 * Pushes the flora fill percent, not the level, to the current location under the same loaded
	 * and SlotListener conditions as updateAtmosphere.
	 */
	private void updateFloraView() {
		int floraValue = EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.FLORA);
		int percent = (int) (floraValue * 100f / TerraformingData.FLORA_RANGE);

		if (loaded) {
			if (EventBus.getGame().world != null && EventBus.getGame().world.locations != null) {
				if (EventBus.getGame().world.locations.getCurrent() != null) {
					if (EventBus.getGame().world.locations.getCurrent() instanceof SlotListener) {
						((SlotListener) EventBus.getGame().world.locations.getCurrent()).setFloraPercent(percent);
					}
				}
			}
		}
	}

	/**
	 * Terraforming kinds reported through start. Being a set, it stores each kind once, and since
	 * it is never cleared, each replay covers every kind reported so far.
	 */
	private HashSet<String> activeEvents = new HashSet<String>();

	public void addEvent(String eventName) {
		activeEvents.add(eventName);
	}

	// replays the events recorded before the dialog was set up
	private void applyPendingEffects() {

		// HashSet iteration order is unspecified, and names other than the six listed are skipped.
		// The trend methods read buildings, so this must run after initDialog has set it.
		if (activeEvents.size() > 0) {

			for (String eventName : activeEvents) {
				if (eventName.equals("ocean")) {
					showOceanBar();
				} else if (eventName.equals("ozone")) {
					updateOzoneBuildings();
					showOzonBar();
				} else if (eventName.equals("flora")) {
					showFloraBar();
					updateOzoneBuildings();
				} else if (eventName.equals("fauna")) {
					showFaunaBar();
				} else if (eventName.equals("oxygen")) {
					updateOzoneBuildings();
					updateNitrogenBuildings();
				} else if (eventName.equals("nitrogen")) {
					updateNitrogenBuildings();
					updateOzoneBuildings();
				}
			}

		}

	}

	/**
	 * Sets the bonus flag and the same atmosphere state, 1, that a perfect fit uses.
	 */
	private void enableBonus() {
		bonusFit = true;
		EventBus.getGame().world.terraformingView.setAtmosphereState(1);
	}

	public void hideFloraBar() {
		floraScript.hide();
	}

	public void hideOxygenNitrogenBar() {
		oxygenNitrogenScript.hide();
	}

	public void hideOceanBar() {
		oceanScript.hide();
	}

	public void hideOzonBar() {
		ozonScript.hide();
	}

	public void resetOxygenNitrogenBar() {
		oxygenNitrogenScript.reset();
	}

	/**
	 * Takes the dialog off the container, so initDialog must have set both.
	 */
	public void removeDialog() {
		active = false;
		container.removeActor(dialog);
	}

	public void initDialog() {

		// The building manager is fetched first because the trend updates replayed by
		// applyPendingEffects read it.
		buildings = EventBus.getGame().components.getSystem(BuildingManager.class);

		dialog = EventBus.getGame().uiManager.createActor("terraformingDialog");

		panelHeight = ViewportHelper.scaleHeight(320);

		SpineActor gameObject = (SpineActor) dialog.getItem("machine");
		gameObject.setX(dialog.getWidth() / 2);
		gameObject.setY(ViewportHelper.scaleHeight(285));

		mainBar = (CompositeActor) dialog.getItem("mainProgressBar");

		activeLamp = mainBar.getItem("activeLamp");
		fit1Offset = mainBar.getItem("fit1Offset");
		fitItem = mainBar.getItem("fitItem");

		mainBar.addScript(oxygenNitrogenScript);
		// This first update runs while loaded is still false, so the fit guards do not skip and no
		// fit notifications show.
		updateOxygenNitrogen();

		mainBar.addListener(new AtmosphereTooltipListener(this));

		ozonBar = (CompositeActor) dialog.getItem("ozonProgressBar");
		ozonBar.addScript(ozonScript);


		ozonBar.addListener(new OzoneInfoListener(this));

		oceanBar = (CompositeActor) dialog.getItem("oceanProgressBar");
		oceanBar.addScript(oceanScript);
		oceanBar.addListener(new OceanInfoListener(this));

		floraBar = (CompositeActor) dialog.getItem("floraProgressBar");
		floraBar.addScript(floraScript);
		floraBar.addListener(new FloraInfoListener(this));

		faunaBar = (CompositeActor) dialog.getItem("faunaProgressBar");
		faunaBar.addScript(faunaScript);
		faunaBar.addListener(new FaunaInfoListener(this));

		container = (CompositeActor) EventBus.getGame().uiManager.mainLayer.getItem("terraformingContainer");
		container.setWidth(EventBus.getGame().uiManager.mainLayer.getWidth());
		container.setHeight(EventBus.getGame().uiManager.mainLayer.getHeight());
		container.setTouchable(Touchable.childrenOnly);
		// Set before updateAtmosphere and updateFloraView, which push to the location only when
		// loaded.
		loaded = true;

		updateAtmosphere();
		updateFloraView();

		EventBus.getGame().world.terraformingView.setPanelHeight(panelHeight);

		EventBus.getGame().world.terraformingView.refresh();

		// Replays the building kinds that were reported before the dialog existed.
		applyPendingEffects();

		// Takes the first main_floor building script as the target of the breaking news;
		// showBreakingNews below and every later resource event use it.
		mainFloorBuilding = (DummyBuildingScript) EventBus.getGame().components.getSystem(BuildingManager.class)
				.getBuildingScripts("main_floor").get(0);
		showBreakingNews();

	}

	public boolean isPerfectFit() {
		return perfectFit;
	}

	/**
	 * Pushes the cached levels first, then reruns each update so the bars match the current
	 * amounts. Because active is now set, updateOcean and updateFlora can push newer levels.
	 */
	public void showDialog() {
		active = true;

		EventBus.getGame().world.terraformingView.setOceanLevel(oceanLevel);
		EventBus.getGame().world.terraformingView.setFloraLevel(floraLevel);

		container.addActor(dialog);
		updateOxygenNitrogen();
		updateOzone();
		updateOcean();
		updateFlora();
		updateFauna();
	}

	public void showFaunaBar() {
		faunaScript.show();
	}

	public void showFloraBar() {
		floraScript.show();
	}

	public void showOxygenNitrogenBar() {
		oxygenNitrogenScript.show();
	}

	public void resetOxygenNitrogenBarState() {
		oxygenNitrogenScript.resetState();
	}

	public void showOceanBar() {
		oceanScript.show();
	}

	public void hideOxygenBar() {
		oxygenNitrogenScript.hideOxygen();
	}

	public void hideNitrogenBar() {
		oxygenNitrogenScript.hideNitrogen();
	}

	public void showOzonBar() {
		ozonScript.show();
	}

	/**
	 * Oxygen and nitrogen share one bar, so a change to either reruns the fit test and the
	 * atmosphere. A flora change also refreshes the location's flora percent. Breaking news is
	 * checked again after any resource change, even one with an unknown id.
	 */
	@Override
	public void onEvent(String eventId, Object payload) {

		if (eventId.equals("TERRAFORMING_RESOURCE_AMOUNT_CHANGED")) {
			// The payload must be a MessageParams that carries terraforming_item_id.
			String resourceId = ((MessageParams) payload).get("terraforming_item_id");

			if (resourceId.equals(TerraformingData.OXYGEN)) {
				updateOxygenNitrogen();
				updateAtmosphere();
			} else if (resourceId.equals(TerraformingData.NITROGEN)) {
				updateOxygenNitrogen();
				updateAtmosphere();
			} else if (resourceId.equals(TerraformingData.OZON)) {
				updateOzone();
			} else if (resourceId.equals(TerraformingData.OCEAN)) {
				updateOcean();
			} else if (resourceId.equals(TerraformingData.FLORA)) {
				updateFlora();
				updateFloraView();
			} else if (resourceId.equals(TerraformingData.FAUNA)) {
				updateFauna();
			}

			showBreakingNews();

		} else if (eventId.equals("ENVIRPNMENT_REINITED")) {
			updateAtmosphere();
			updateFloraView();
		}
	}

	@Override
	public String[] getEvents() {
		// Returns the two ids that onEvent checks.
		return new String[]{"TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "ENVIRPNMENT_REINITED"};
	}

	/**
	 * Assigned in initDialog; both trend methods use it, so they need the dialog to be set up
	 * first.
	 */
	private BuildingManager buildings;

	/**
	 * Works out the net nitrogen trend. It adds the nitroejicio rate while that building works. It
	 * subtracts the oxygenium rate when nitroejicio exists, oxygenium works and nitrogen plus
	 * oxygen is at or above the range. Rates are truncated to int. Example: nitroejicio 4 and
	 * oxygenium 6 at full range give -2, trend down; below the range only +4 counts, trend up.
	 */
	public void updateNitrogenBuildings() {

		TerraformingBuildingScript nitr = buildings.getTerraformingScript("nitroejicio_building");
		int newValue = 0;
		if (nitr != null) {
			if (buildings.getTerraformingScript("oxygenium_building") != null) {

				if (buildings.getTerraformingScript("oxygenium_building").isWorking()) {

					if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.NITROGEN)
							+ EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OXYGEN) >= TerraformingData.OXYGEN_NITROGEN_RANGE) {
						newValue = newValue - (int) buildings.getTerraformingScript("oxygenium_building")
								.getProductionRate();
					}

				}

			}
		}

		if (buildings.getTerraformingScript("nitroejicio_building") != null) {
			if (buildings.getTerraformingScript("nitroejicio_building").isWorking()) {
				newValue = newValue + (int) buildings.getTerraformingScript("nitroejicio_building")
						.getProductionRate();
			}
		}

		// Only the sign chooses the arrow; zero clears it.
		if (newValue == 0) {
			EventBus.getGame().getPlayScreen().getTrendIndicators().clearNitrogenTrend();
		} else if (newValue > 0) {
			EventBus.getGame().getPlayScreen().getTrendIndicators().setNitrogenTrendUp();
		} else {
			EventBus.getGame().getPlayScreen().getTrendIndicators().setNitrogenTrendDown();
		}
	}

	/**
	 * Works out the net ozone trend from four terms, each truncated to int. It subtracts 2.5 times
	 * the ozonize rate and adds 4/3 of the flora rate. It subtracts the nitroejicio rate when that
	 * building works, oxygenium exists and the combined gases are at or above the range. It adds
	 * the oxygenium rate. Example: ozonize 2 gives -5 and flora 3 gives +4, net -1, trend down.
	 */
	public void updateOzoneBuildings() {

		TerraformingBuildingScript ozon = buildings.getTerraformingScript("ozonize_building");

		int newValue = 0;

		if (ozon != null) {
			if (buildings.getTerraformingScript("ozonize_building").isWorking()) {
				newValue = newValue
						- (int) (buildings.getTerraformingScript("ozonize_building").getProductionRate() * 2.5f);
			}
		}

		if (buildings.getTerraformingScript("flora_building") != null) {
			if (buildings.getTerraformingScript("flora_building").isWorking()) {
				newValue = newValue
						+ (int) (buildings.getTerraformingScript("flora_building").getProductionRate() * 1.3333334f);
			}
		}

		// Unlike in the nitrogen method, this term needs oxygenium only to exist, not to be
		// working.
		if (buildings.getTerraformingScript("nitroejicio_building") != null) {
			if (buildings.getTerraformingScript("oxygenium_building") != null) {

				if (buildings.getTerraformingScript("nitroejicio_building").isWorking()) {

					if (EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.NITROGEN)
							+ EventBus.getGame().dataManager.getTerraformingAmount(TerraformingData.OXYGEN) >= TerraformingData.OXYGEN_NITROGEN_RANGE) {
						newValue = newValue - (int) buildings.getTerraformingScript("nitroejicio_building")
								.getProductionRate();
					}

				}

			}
		}

		if (buildings.getTerraformingScript("oxygenium_building") != null) {
			if (buildings.getTerraformingScript("oxygenium_building").isWorking()) {
				newValue = newValue + (int) buildings.getTerraformingScript("oxygenium_building")
						.getProductionRate();
			}
		}

		if (newValue == 0) {
			EventBus.getGame().getPlayScreen().getTrendIndicators().clearOzoneTrend();
		} else if (newValue > 0) {
			EventBus.getGame().getPlayScreen().getTrendIndicators().setOzoneTrendUp();
		} else {
			EventBus.getGame().getPlayScreen().getTrendIndicators().setOzoneTrendDown();
		}

	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[] { GameMode.GAME };
	}

	/**
	 * Does nothing per frame; all updates come from events and the calls below.
	 */
	public void act(float delta) {
	}

	public void hideFaunaBar() {
		faunaScript.hide();
	}

	// ---- The terraforming buildings reach this controller as their terraformer, terraforming
	// system and gas effect (LocationScreen.getTerraformer, getTerraformingSystem, getGasEffect,
	// GameServices.terraformer). ----

	/**
	 * A terraforming building of the named kind ("ocean", "ozone", "flora", "fauna", "oxygen" or
	 * "nitrogen") runs: the name is recorded (addEvent) and, once the dialog is set up, the
	 * recorded bars and trends are shown again (applyPendingEffects).
	 */
	public void start(String name) {
		// Before loading, the name is only stored and initDialog replays it later. After loading,
		// every stored name is replayed, not just this one.
		addEvent(name);
		if (loaded) {
			applyPendingEffects();
		}
	}

	/** Same as start(name), under the name the oxygen and ozone buildings use. */
	public void startTerraforming(String name) {
		start(name);
	}

	/** Same as start(name), under the name the ocean creator uses. */
	public void setArea(String name) {
		start(name);
	}

	/**
	 * A terraforming building started or stopped working: the nitrogen and ozone trend arrows are
	 * worked out again from the working buildings. Like the other location updates it waits for
	 * the dialog to be set up.
	 */
	public void refreshTrends() {
		// Before loading nothing happens and nothing is queued; the trends are worked out only by
		// later calls or by replayed names.
		if (loaded) {
			updateNitrogenBuildings();
			updateOzoneBuildings();
		}
	}

	/** Same as refreshTrends, under the names the oxygen, ozone and ocean buildings use. */
	public void resetTiles() {
		refreshTrends();
	}

	public void updateTiles() {
		refreshTrends();
	}

	public void clearTiles() {
		refreshTrends();
	}

	public void startTerraforming() {
		refreshTrends();
	}

	public void stopTerraforming() {
		refreshTrends();
	}

	/** Same as refreshTrends, under the names the flora and fauna buildings use. */
	public void onFaunaTerraformed() {
		refreshTrends();
	}

	public void onFloraTerraformed() {
		refreshTrends();
	}

	public void removeFauna() {
		refreshTrends();
	}

	public void removeFlora() {
		refreshTrends();
	}

	/** Same as refreshTrends, under the names the nitroejicio building uses for its gas. */
	public void stop() {
		refreshTrends();
	}

	public void reset() {
		refreshTrends();
	}

	/** Same as removeDialog: the terraforming bars leave with the terraforming location, and the shaft's building panels show again. */
	public void onEarthMode() {
		removeDialog();
		setBuildingPanelsVisible(true);
	}

	/**
	 * Same as showDialog: the terraforming bars are shown in terraforming mode. The layers of the shaft's
	 * building panels, which lie over the bars, hide meanwhile, so the bars the player opened show whole and take taps.
	 */
	public void onTerraformingMode() {
		showDialog();
		setBuildingPanelsVisible(false);
	}

	/**
	 * Hides or shows the building dialog layer and the dialog manager's layer together.
	 */
	private void setBuildingPanelsVisible(boolean visible) {
		EventBus.getGame().uiRoot.buildingDialogLayer.setVisible(visible);
		EventBus.getGame().dialogManager.layer.setVisible(visible);
	}

	// ---- Trend arrows of the atmosphere bar, under the names the trend updates use. ----
	// The nitrogen bar's arrow is the script's right image, the oxygen bar's the left one.

	/** Hides the nitrogen trend arrow. */
	public void clearNitrogenTrend() {
		oxygenNitrogenScript.hideRightImg();
	}

	/** Plays the rising (green) nitrogen trend arrow. */
	public void setNitrogenTrendUp() {
		oxygenNitrogenScript.resetLeftAnim();
	}

	/** Plays the falling (red) nitrogen trend arrow. */
	public void setNitrogenTrendDown() {
		oxygenNitrogenScript.resetRightAnim();
	}

	/** Hides the oxygen (ozone) trend arrow. */
	public void clearOzoneTrend() {
		oxygenNitrogenScript.hideLeftImg();
	}

	/** Plays the rising (green) oxygen (ozone) trend arrow. */
	public void setOzoneTrendUp() {
		oxygenNitrogenScript.startLeftAnim();
	}

	/** Plays the falling (red) oxygen (ozone) trend arrow. */
	public void setOzoneTrendDown() {
		oxygenNitrogenScript.stopLeftAnim();
	}
}
