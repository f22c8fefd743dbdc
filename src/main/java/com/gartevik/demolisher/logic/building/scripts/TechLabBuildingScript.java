/*
 * Runs a tech lab whose type, Earth or asteroid, comes from the blueprint id in setup; the type
 * selects the sprite and animation targets. The selected tech's name is persisted in
 * TechLabProgress, which ensureUid attaches to buildingVO.progressData. setCurrentTech and
 * clearCurrentTech update that name and save, and getCurrentTech resolves it back to a script
 * through the tech manager. tryResearchTech checks the selection, affordability and the tech's
 * result before it activates, spends, starts a cooldown timer and saves. Earth labs animate two
 * spine items, "machine" and "gun", while asteroid labs animate one item, "anim".
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.techs.TechScript;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.TechLabBuildingDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.effects.lightning.Lightning;
import app.scene.composite.ItemData;
import app.screen.effects.LocationScreen;
import app.core.EventBus;

public class TechLabBuildingScript extends UndergroundBuildingScript {

	/**
	 * Null until ensureUid runs, and most tech methods dereference it.
	 */
	private TechLabProgress progress4;
	private TechLabType techLabType;

	/**
	 * Cached script. getCurrentTech overwrites it whenever a name is stored.
	 */
	private TechScript currentTech;

	private String machineBone = "machine";
	private String gunBone = "gun";

	/**
	 * Set to true by a successful research start; this class never resets it.
	 */
	public boolean researchStarted = false;

	/**
	 * Reads progress4, so it needs ensureUid to have run before the view is acquired.
	 */
	private void resetIdleAnimation() {
		if (!getProgress().getCurrentTechName().equals("")) {
			playIdleAnimation();
		} else {
			playIdleAnimation();
		}
	}


	/**
	 * && binds tighter than ||, so this is true for an Earth location with "tech_lab_building" or
	 * an asteroid location with "asteroid_tech_lab_building".
	 */
	private boolean isTechLabForCurrentPlanet() {
		String techLabBuildingID = blueprintVO.id;
		LocationScreen.LocationType locID = EventBus.getGame().getScreen().getLocation();
		return locID == LocationScreen.LocationType.EARTH && techLabBuildingID.equals("tech_lab_building") ||
				locID == LocationScreen.LocationType.ASTEROID && techLabBuildingID.equals
						("asteroid_tech_lab_building");
	}

	@Override
	public void onInitialized() {
		// Only the lab matching the current location refreshes the tech manager.
		if (isTechLabForCurrentPlanet()) {
			EventBus.getGame().managers.techManager.refresh();
		}
		buildingView = new TechLabBuildingDialog<>(this);
	}

	@Override
	public void setup(BuildingBluePrintVO buildingBlueprint, BuildingVO vo, Prefs prefs) {
		super.setup(buildingBlueprint, vo, prefs);
		// Any other id leaves techLabType null, and every animation method then does nothing.
		if (blueprintVO.id.equals("tech_lab_building")) {
			techLabType = TechLabType.EARTH;
			spriteName = "techLabBuilding";

		} else if (blueprintVO.id.equals("asteroid_tech_lab_building")) {
			techLabType = TechLabType.ASTEROID;
			spriteName = "asteroidTechLabBuilding";
		}
	}

	@Override
	public void acquireView() {

		super.acquireView();
		resetIdleAnimation();
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> res = new Array<>();
		res.add("Upgrade");
		res.add("Move");
		res.add("Tech");
		res.add("Execute");
		return res;
	}

	/**
	 * Earth loops "activate" on both items, while the asteroid lab plays "idle" once without
	 * looping.
	 */
	public void playActivateAnimation() {
		if (techLabType == TechLabType.EARTH) {
			ItemData item = view.findItem(machineBone);
			AnimationState animationState = view.animStates.get(item);
			animationState.setAnimation(0, "activate", true);

			ItemData item2 = view.findItem(gunBone);
			AnimationState animationState2 = view.animStates.get(item2);
			animationState2.setAnimation(0, "activate", true);
		} else if (techLabType == TechLabType.ASTEROID) {
			ItemData animItem = view.findItem("anim");
			AnimationState animState = view.animStates.get(animItem);
			animState.setAnimation(0, "idle", false);
		}
	}

	public void playFireAnimation() {
		// A tech can begin while the lab is off screen, its view handed back to the pool.
		acquireView();
		// On Earth, "fire" is followed by a queued "activate" on both tracks; the asteroid lab
		// plays only "fire".
		if (techLabType == TechLabType.EARTH) {
			ItemData item = view.findItem(machineBone);
			AnimationState animationState = view.animStates.get(item);
			animationState.setAnimation(0, "fire", false);
			animationState.addAnimation(0, "activate", false, 0);

			ItemData item2 = view.findItem(gunBone);
			AnimationState animationState2 = view.animStates.get(item2);
			animationState2.setAnimation(0, "fire", false);
			animationState2.addAnimation(0, "activate", false, 0);
		} else if (techLabType == TechLabType.ASTEROID) {
			ItemData animItem = view.findItem("anim");
			AnimationState animState = view.animStates.get(animItem);
			animState.setAnimation(0, "fire", false);
		}
	}

	/** Same as playFireAnimation: the techs start it when they begin. */
	public void startTechAnimation() {
		playFireAnimation();
	}

	public void playIdleAnimation() {
		if (techLabType == TechLabType.EARTH) {
			ItemData item = view.findItem(machineBone);
			AnimationState animationState = view.animStates.get(item);
			animationState.setAnimation(0, "idle", true);

			ItemData item2 = view.findItem(gunBone);
			AnimationState animationState2 = view.animStates.get(item2);
			animationState2.setAnimation(0, "idle", true);
		} else if (techLabType == TechLabType.ASTEROID) {
			ItemData animItem = view.findItem("anim");
			AnimationState animState = view.animStates.get(animItem);
			animState.setAnimation(0, "idle", true);
		}
	}

	/**
	 * The empty name is the stored marker for "no tech selected".
	 */
	public void clearCurrentTech() {
		progress4.setCurrentTechName("");
		currentTech = null;
		EventBus.getGame().dataManager.save();
	}

	public void tryResearchTech() {
		if (currentTech == null) {
			EventBus.getGame().getScreen().ui.messages.show(EventBus.translate("$TEXT_SELECT_TECH_FROM_THE_LIST"), 2f);
		} else {
			// Affordability is checked before the tech's own result, so a lack of coins is
			// reported first.
			if (EventBus.getGame().userData.canAfford(currentTech.getTechVO().price)) {
				TechVO techVO = currentTech.getTechVO();
				TechScript.TechResult result = currentTech.getResult();
				if (result.enabled) {
					researchStarted = true;

					// Activation, then spending, then the cooldown timer, then one save that
					// records all of it.
					EventBus.getGame().managers.techManager.get(techVO.name).activate();
					EventBus.getGame().userData.spend(techVO.price);

					startCooldown(techVO);
					EventBus.getGame().dataManager.save();
				} else {
					EventBus.getGame().getScreen().ui.messages.show(result.message, 2f);
				}
			} else {
				EventBus.getGame().getScreen().ui.messages.show(EventBus.translateFormat("$TEXT_NOT_ENOUGH_RESOURCES", EventBus.translate("$CD_COINS")), 2f);
			}
		}
	}

	public TechScript getCurrentTech() {
		// With an empty name, the cached currentTech is returned as is, which may be null.
		String techName = progress4.currentTechName;
		if (!techName.equals("")) {
			currentTech = EventBus.getGame().managers.techManager.get(techName).getScript();
		}
		return currentTech;
	}

	public TechLabProgress getProgress() {
		return progress4;
	}

	@Override
	protected void setBlueprint(BuildingBluePrintVO bluePrintVO) {
		super.setBlueprint(bluePrintVO);
	}

	@Override
	public void onLoad(final Prefs pref) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onTick() {

	}

	@Override
	protected void ensureUid(BuildingVO b) {
		super.ensureUid(b);

		// A missing DOM yields null, replaced by a progress record with an empty tech name.
		progress4 = json.readValue(TechLabProgress.class, b.progressDataDOM);

		if (progress4 == null) {
			progress4 = new TechLabProgress();
		}

		buildingVO.progressData = progress4;

		tryUpgrade();
	}

	@Override
	public ActionCostInfo createDialog() {
		return null;
	}


	/**
	 * Plays the activate animation, then uses a fresh engine entity as the action host. One second
	 * later the beam task runs in boltColor, and one second after that the refresh task runs.
	 */
	public void setListener(final Lightning.BoltColor boltColor) {
		playActivateAnimation();
		Entity shot = EventBus.getGame().engine.createEntity();
		EventBus.getGame().engine.addEntity(shot);
		Actions.addAction(shot, Actions.sequence(Actions.delay(1f), Actions.run(new TechLabBeamTask(this, boltColor)), Actions
				.delay(1f), Actions.run(new TechLabRefreshTask(this))));
	}

	/** Same as setListener(boltColor): fires the lab's beam in the tech's bolt colour. */
	public void setEffectColor(final Lightning.BoltColor boltColor) {
		setListener(boltColor);
	}

	/**
	 * script must be non-null, because its tech name is stored at once.
	 */
	public void setCurrentTech(TechScript script) {
		this.currentTech = script;
		progress4.setCurrentTechName(currentTech.getTechVO().name);
		EventBus.getGame().dataManager.save();
	}


	/**
	 * Persisted selection. read expects a "currentTechName" key, and an empty name means none is
	 * selected.
	 */
	public static class TechLabProgress implements Json.Serializable {

		private String currentTechName;

		public TechLabProgress() {
			currentTechName = "";
		}

		@Override
		public void read(Json json, JsonValue jsonMap) {
			currentTechName = jsonMap.getString("currentTechName");
		}

		@Override
		public void write(Json json) {
			json.writeValue("currentTechName", currentTechName);
		}

		public String getCurrentTechName() {
			return currentTechName;
		}

		public void setCurrentTechName(String name) {
			this.currentTechName = name;
		}

	}

	private enum TechLabType {
		EARTH,
		ASTEROID
	}

	/**
	 * The timer is keyed by currentTech's tech id and lasts techVO.cooldown, with the tech
	 * manager's entry as the callback. currentTech must therefore be set.
	 */
	private void startCooldown(TechVO techVO) {
		int cooldown = techVO.cooldown;
		EventBus.getGame().userData.getTimers().addTimer(currentTech.getTechId(), cooldown, EventBus.getGame().managers.techManager.get(techVO.name));

	}

	/**
	 * On Earth, picking is left entirely to the base class.
	 */
	@Override
	public String pick(float x, float y) {
		if (game.getScreen().getLocation() == LocationScreen.LocationType.EARTH) {
			return super.pick(x, y);
		}

		float totalTime = getTotalTime();
		// A point with x between 0 and 480 and y between 0 and getTotalTime(), both exclusive,
		// shows two dialogue lines, unless a message is already showing.
		if (x > 0 && x < 480 && y > 0 && y < totalTime + 0) {
			if (!game.getScreen().ui.messages.isShowing()) {
				game.getScreen().ui.messages.show(EventBus.translate("$T_DIALOGUE_ALIEN_TECH_LAB_CLICK_1"), 2f);
				game.getScreen().ui.messages.show(EventBus.translate("$T_DIALOGUE_ALIEN_TECH_LAB_CLICK_2"), 2f);
			}
		}

		// Hit or not, the base pick result is still returned.
		return super.pick(x, y);
	}
}
