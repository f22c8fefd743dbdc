/*
 * Base for a building's script: it holds the building's saved state and blueprint, runs its
 * deploy, upgrade and boost jobs, and animates and outlines its pooled view. setup must run first.
 * It registers the script for events, builds per-level prices and configs from the blueprint,
 * gives the building a uid, and then calls the onLoad, onRefresh and onInitialized hooks in that
 * order. A deploy or upgrade either starts a new scheduler timer (queueDeploy, startUpgrade) or is
 * queued on the building's bot (deploy, upgrade), and finishDeploy or finishUpgrade closes it,
 * saves state and fires the completion events. update is called each frame; it advances the
 * upgrade flash and the slide offset and decides whether the view shows.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.game.GameScreen;
import app.game.Prefs;
import app.game.core.analytics.AnalyticsTracker;
import app.game.core.components.BuilderBotComponent;
import app.game.core.components.EffectComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.render.PostProcessRenderer;
import app.scene.composite.BlockItem;
import app.scene.composite.CompositeInstance;
import app.tutorial.BotSystem;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.UpgradeVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingUpgradeDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public abstract class AbstractBuildingScript implements EventListener {
	public static Comparator<AbstractBuildingScript> comparator = new SegmentIndexComparator();
	protected com.badlogic.gdx.utils.Json actions;
	/** The same Json as actions, under the name the subclasses read progress and level data with; set with it in setup. */
	protected com.badlogic.gdx.utils.Json json;
	/**
	 * One price per blueprint upgrade, in upgrade order, so prices.size equals the number of
	 * levels; filled by setBlueprint.
	 */
	protected com.badlogic.gdx.utils.Array<PriceVO> prices;
	/**
	 * Per-level config from createLevelConfig, indexed like prices; entries are null unless a
	 * subclass overrides createLevelConfig.
	 */
	protected com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.Json.Serializable> levelConfigs;
	protected BuildingVO buildingVO;
	protected GameScreen game;
	protected CompositeInstance view = null;
	protected BuildingBluePrintVO blueprintVO;
	protected float posX = 0;
	protected float posY = 0;
	protected boolean finishRequested = false;
	protected BuildingDialog buildingView;
	protected ActionCostInfo upgradeDialog;
	/**
	 * Entity with an EffectComponent that points at the view; acquireView replaces it and
	 * clearView removes it from the engine.
	 */
	protected com.badlogic.ashley.core.Entity action;
	/**
	 * Builder bot entity given by setWorkerAction; finishDeploy and finishUpgrade cancel its
	 * BotSystem action.
	 */
	protected com.badlogic.ashley.core.Entity workerAction;
	protected Callback listener;
	/**
	 * Passed as the third argument of each scheduler call for the deploy, upgrade and boost
	 * timers.
	 */
	public BuildingManager boostEffect;
	protected boolean upgrading = false;
	/**
	 * Duration of the running deploy or upgrade, set when one starts or resumes; getProgressTime
	 * reads it while upgrading.
	 */
	private int buildTime;
	public boolean maxLevelReached;
	/**
	 * animating stays true until stopAnimation, while countingDown lasts only until update runs
	 * out the flash time.
	 */
	public boolean animating = false;
	public boolean countingDown = false;
	/**
	 * Seconds left of the flash, counted down from animDuration by update.
	 */
	private float animTime = 0.0F;
	private float animDuration = 0.8F;
	public com.badlogic.gdx.graphics.Color highlightColor = new com.badlogic.gdx.graphics.Color(0.9375F, 0.60546875F, 0.0390625F, 1.0F);
	public float progress = 0.0F;
	public com.badlogic.gdx.graphics.Color outlineColor = new com.badlogic.gdx.graphics.Color(-11534081);
	protected boolean deploying = false;
	/**
	 * Pool key used by both acquireView and releaseView, so it must not change while a view is
	 * held.
	 */
	protected String spriteName = "";
	/**
	 * Slide offset that update eases toward animTarget at animSpeed per second; going from 1 to 0
	 * takes about 0.18 s.
	 */
	protected float animOffset = 0.0F;
	protected float animTarget = 0.0F;
	protected float animSpeed = 5.7F;
	/**
	 * False while sliding out; update sets it back to true only when a falling offset reaches its
	 * target, and the view shows only while idle.
	 */
	protected boolean idle = true;
	/**
	 * Slot part names are keyPrefix plus index, as "slot_" + 2; slotCount bounds the indices that
	 * pick and clearHighlight use.
	 */
	protected String keyPrefix = "";
	protected int slotCount = 0;
	protected int selectedSlot = 0;
	protected float highlightScale = 1.0F;
	/**
	 * Named factors whose product is multiplier; putting a key again replaces its old factor.
	 */
	private HashMap<String, Float> multipliers = new HashMap<>();
	private float multiplier = 1.0F;
	private boolean enabled = true;

	public BuildingDialog getBuildingView() {
		return this.buildingView;
	}


	public float getMultiplier() {
		return this.multiplier;
	}

	public CompositeInstance getView() {
		return this.view;
	}

	public float getPosX() {
		return this.posX;
	}

	public float getPosY() {
		return this.posY;
	}

	public float getBaseY() {
		return this.getPosY();
	}

	public int getBuildTime() {
		return this.buildTime;
	}

	public void requestFinish() {
		this.finishRequested = true;
	}

	public abstract float getTotalTime();

	/**
	 * uID followed by the suffix, as uID "b7" giving "b7upgrade"; the scheduler timer and the
	 * deploy view use it as the key.
	 */
	public String getUpgradeId() {
		return this.getVO().uID + this.getUpgradeSuffix();
	}

	/**
	 * Restarts the flash from zero and spawns the upgrade effect at the middle of the viewport
	 * width, 110 units above the building's y.
	 */
	public void startUpgradeAnimation() {
		this.progress = 0.0F;
		this.animating = true;
		this.animTime = this.animDuration;
		this.game.effects.spawnEffect("building-upgrade", this.game.playScreen.camera.getViewport().getWorldWidth() / 2.0F, this.getPosY() + 110.0F, 3.0F);
		this.countingDown = true;
	}

	/**
	 * Same restart as startUpgradeAnimation but without the effect; each deploy or upgrade start
	 * and resume calls it.
	 */
	public void resetAnimation() {
		this.progress = 0.0F;
		this.animating = true;
		this.animTime = this.animDuration;
		this.countingDown = true;
	}

	public abstract ActionCostInfo createDialog();

	/**
	 * Returns false and disables the upgrade button at the last blueprint level: with 3 upgrades
	 * the levels run 0 to 2, and level 2 fails because 2 >= 2. Each call replaces upgradeDialog
	 * with a new ActionCostInfo.
	 */
	public boolean tryUpgrade() {
		this.upgradeDialog = new ActionCostInfo();
		if (this.getVO().currentLevel >= this.getBlueprint().upgrades.size - 1) {
			this.maxLevelReached = true;
			if (this.getBuildingView() != null) {
				((BuildingDialog2)this.getBuildingView()).disableUpgradeButton();
			}

			return false;
		} else {
			return true;
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isIdle() {
		return this.idle;
	}

	public boolean isBoostActive() {
		return this.buildingVO.isBoostActive;
	}

	public boolean isDeploying() {
		return this.deploying;
	}

	public boolean isFinishRequested() {
		return this.finishRequested;
	}

	public boolean isUpgrading() {
		return this.upgrading;
	}

	public void enable() {
		this.enabled = true;
	}

	/** Same as setup(value, buildingVO, prefs, register), under the name the recipe buildings use. */
	public void initialize(BuildingBluePrintVO value, BuildingVO buildingVO, Prefs prefs, boolean register) {
		setup(value, buildingVO, prefs, register);
	}

	public void setup(BuildingBluePrintVO blueprint, BuildingVO buildingVO, Prefs prefs) {
		this.setup(blueprint, buildingVO, prefs, true);
	}

	public abstract void onInitialized();

	/**
	 * Hook that setBlueprint calls once per upgrade during setup, before onLoad, so overrides
	 * can't use loaded state; a null result is stored as it is.
	 */
	public com.badlogic.gdx.utils.Json.Serializable createLevelConfig(com.badlogic.gdx.utils.JsonValue data) {
		return null;
	}

	/**
	 * Creates and registers an engine entity whose EffectComponent uses the view held at call time
	 * as composite, container and effect, even when that view is null.
	 */
	public com.badlogic.ashley.core.Entity createWorkerAction() {
		com.badlogic.ashley.core.Entity worker = this.game.engine.createEntity();
		EffectComponent viewComp = this.game.engine.createComponent(EffectComponent.class);
		viewComp.composite = this.view;
		viewComp.container = viewComp.effect = viewComp.composite;
		worker.add(viewComp);
		this.game.engine.addEntity(worker);
		return worker;
	}

	@Override
	public String[] getEvents() {
		return new String[]{"RESOURCE_AMOUNT_CHANGED", "BUILDING_REPOSITIONED"};
	}

	public void disable() {
		this.enabled = false;
	}

	/**
	 * Returns the name of the view part under the point, or null when there is no view.
	 */
	public String getLabelAt(float x, float y) {
		return this.view != null ? this.view.hitTest(x, y) : null;
	}

	/**
	 * Clears the flag and saves, then lets onRefresh and the dialog show the unboosted values
	 * before the end is announced.
	 */
	public void stopBoost() {
		this.buildingVO.isBoostActive = false;
		this.game.stateManager.save();
		this.onRefresh();
		this.buildingView.refreshView();
		EventBus.fire("NOTIFY_BOOST_ENDED");
	}

	public abstract void onRefresh();

	public void setPosY(float posY) {
		this.posY = posY;
	}

	/**
	 * Marks the building deployed and saves before the dialog returns to its content; statistics
	 * are logged only while the building dialog isn't active, and the building's y is stored under
	 * building_finish.
	 */
	public void finishDeploy() {
		this.getVO().isDeployed = true;
		this.game.engine.getSystem(BotSystem.class).cancelAction(this.workerAction);
		this.stopAnimation();
		this.game.stateManager.save();
		this.buildingView.showContent();
		if (!this.buildingView.active) {
			this.game.statistics.logAction(1, this.getBlueprint().name, null);
		}

		this.deploying = false;
		EventBus.dispatch("BUILDING_DEPLOYED", this.getBlueprint().id);
		EventBus.getGame().prefs.putFloat("building_finish", this.getPosY());
	}

	/**
	 * Same close-out as finishDeploy for an upgrade; it logs currentLevel as it stands when
	 * called, tracks analytics and fires the GPGS event.
	 */
	public void finishUpgrade() {
		this.getVO().isUpgrading = false;
		this.game.engine.getSystem(BotSystem.class).cancelAction(this.workerAction);
		this.stopAnimation();
		this.game.stateManager.save();
		this.buildingView.showContent();
		this.buildingView.updateView();
		if (!this.buildingView.active) {
			this.game.statistics.logAction(2, this.getBlueprint().name, String.valueOf(this.buildingVO.currentLevel));
		}

		this.upgrading = false;
		boolean isVisible = this.buildingView.active;
		EventBus.dispatch("BUILDING_UPGRADE_COMPLETE", this.getBlueprint().id);
		AnalyticsTracker.getInstance().logEvent("UPGRADE_BUILDING", "SEGMENT_NUM", "" + EventBus.getGame().getHud().getSegmentNum(), "BUILDING_BLUEPRINT_NAME", this.getBlueprint().name, "BUILDING_LEVEL", "" + this.getVO().currentLevel);
		EventBus.dispatch("GPGS_CUSTOM_EVENT", "UPGRADE_BUILDING");
		EventBus.getGame().prefs.putFloat("building_finish", this.getPosY());
	}

	/**
	 * setListener must have been called before this; levelUp calls it.
	 */
	protected void notifyListener() {
		this.listener.onDone();
	}

	public void animateIn() {
		this.animOffset = 1.0F;
		this.animTarget = 0.0F;
	}

	/**
	 * Takes a view from the spriteName pool only when none is held, then swaps the old action
	 * entity for one built on the new view.
	 */
	public void acquireView() {
		if (this.view == null) {
			this.view = this.game.pools.getPool(this.spriteName).obtain();
			if (this.action != null) {
				Actions.removeActions(this.action);
				this.game.engine.removeEntity(this.action);
			}
			this.action = this.createWorkerAction();
		}
	}

	/**
	 * Frees the view to its pool, then clearView drops the action entity; with no view, only the
	 * action entity is removed.
	 */
	public void releaseView() {
		if (this.view != null) {
			this.game.pools.getPool(this.spriteName).free(this.view);
		}

		this.clearView();
	}

	/** The slot selectSlot last outlined. */
	public int getSelectedSlot() {
		return this.selectedSlot;
	}

	/**
	 * Runs selectSlot on the current index; as the index is unchanged, this only sets the outline
	 * again.
	 */
	public void reselectSlot() {
		this.selectSlot(this.selectedSlot);
	}

	/**
	 * Resumes a pending deploy by queueing it on the building's bot instead of a timer, with
	 * buildTime taken from getDeployTime; a building already deployed just shows its content.
	 */
	public void deploy() {
		if (!this.buildingVO.isDeployed) {
			this.buildTime = this.getDeployTime();
			String jobKey = this.getDeployId();
			this.game.engine.getSystem(BotSystem.class).queueActionForBot(this.buildingVO.workerId, new PipeSupplier(this));
			this.buildingView.showDeployView();
			this.resetAnimation();
			this.deploying = true;
			this.getBuildingView().getDeployViewScript().setTarget(jobKey);
			this.getBuildingView().getDeployViewScript().setTitle(EventBus.translate("$O2D_LBL_DEPLOYING"));
		} else {
			this.buildingView.showContent();
		}

	}

	public void clearFinishRequest() {
		this.finishRequested = false;
	}

	/**
	 * Resumes an upgrade already flagged in the saved state by queueing it on the building's bot;
	 * the duration is the blueprint upgrade at the current level, so level 1 reads upgrades[1].
	 */
	public void upgrade() {
		if (this.buildingVO.isUpgrading) {
			String jobKey = this.getUpgradeId();
			this.game.engine.getSystem(BotSystem.class).queueActionForBot(this.buildingVO.workerId, new PipeProvider(this));
			this.buildTime = this.getBlueprint().upgrades.get(this.getVO().currentLevel).upgradeDuration;
			this.buildingView.showDeployView();
			this.resetAnimation();
			this.upgrading = true;
			this.getBuildingView().getDeployViewScript().setTarget(jobKey);
			this.getBuildingView().getDeployViewScript().setTitle(EventBus.translate("$O2D_LBL_UPGRADBUILDI"));
		} else if (this.buildingVO.isDeployed) {
			this.buildingView.showContent();
		}

	}

	/**
	 * Does nothing while a boost runs; otherwise it flags the boost, refreshes, and schedules a
	 * timer under getBoostKey for the blueprint's boost duration cut to an int.
	 */
	public void startBoost() {
		if (!this.buildingVO.isBoostActive) {
			int boostDuration = this.getBoostDuration();
			this.buildingVO.isBoostActive = true;
			this.onRefresh();
			this.game.scheduler.getQueue().schedule(this.getBoostKey(), boostDuration, this.boostEffect);
			this.buildingView.refreshView();
			EventBus.fire("NOTIFY_BOOST_STARTED");
		}

	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	/**
	 * screenY and offset are ignored.
	 */
	public void draw(PostProcessRenderer batch, com.badlogic.gdx.graphics.g2d.Batch camera, float screenY, float offset) {
		this.render(batch, camera);
	}

	public abstract void render(PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch);

	/** Same as render(renderer, batch), under the name the intro movie uses when it draws the building itself. */
	public void draw(PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch) {
		this.render(renderer, batch);
	}

	/**
	 * Drops the view reference without returning it to the pool; releaseView frees it before
	 * calling this.
	 */
	protected void clearView() {
		this.view = null;
		if (this.action != null) {
			Actions.removeActions(this.action);
			this.game.engine.removeEntity(this.action);
			this.action = null;
		}

	}

	protected void onMultiplierApplied(float multiplier) {
	}

	protected void onMultiplierRemoved(float multiplier) {
	}

	/**
	 * Starts a new deploy as a scheduler timer keyed by getDeployId, and stores the building's y
	 * under building_upgrade.
	 */
	public void queueDeploy() {
		if (!this.buildingVO.isDeployed) {
			EventBus.getGame().prefs.putFloat("building_upgrade", this.getPosY());
			this.buildTime = this.getDeployTime();
			String jobKey = this.getDeployId();
			this.game.scheduler.getQueue().schedule(jobKey, this.buildTime, this.boostEffect);
			this.buildingView.showDeployView();
			this.resetAnimation();
			this.deploying = true;
			this.getBuildingView().getDeployViewScript().setTarget(jobKey);
			this.getBuildingView().getDeployViewScript().setTitle(EventBus.translate("$O2D_LBL_DEPLOYING"));
		}

	}

	/**
	 * Slides the offset from 0 up to 1 and marks the building busy; update doesn't restore idle
	 * while the offset rises.
	 */
	public void animateOut() {
		this.idle = false;
		this.animOffset = 0.0F;
		this.animTarget = 1.0F;
	}

	public void stopAnimation() {
		this.progress = 0.0F;
		this.animating = false;
	}

	/**
	 * Sets a small 0.1 offset that update eases back to 0, in about 0.02 s at animSpeed 5.7.
	 */
	public void animateSelect() {
		this.animOffset = 0.1F;
		this.animTarget = 0.0F;
	}

	/**
	 * Shows the parts of the slots the building has at its level (indices below count) and hides the
	 * others, for each part name prefix ("slot_" gives slot_0, slot_1 ... as far as the view holds them).
	 */
	protected void showSlots(int count, String... prefixes) {
		for (String prefix : prefixes) {
			// Stops at the first missing index, so parts after a gap in the numbering keep their
			// visibility.
			for (int i = 0; this.view != null && this.view.findItem(prefix + i) != null; i++) {
				this.view.grids.get(prefix + i).visible = i < count;
			}
		}
	}

	/**
	 * Only buildings with more than one slot have an outline to clear here.
	 */
	public void clearHighlight() {
		if (this.slotCount > 1 && this.view != null) {
			BlockItem selectedItem = this.view.grids.get(this.keyPrefix + this.selectedSlot);
			selectedItem.outlined = false;
			selectedItem.outlineColor = null;
		}

	}

	/**
	 * prices has one entry per upgrade, so this stops at the same last level as tryUpgrade; after
	 * the rise it notifies the listener and outlines slot 0.
	 */
	public void levelUp() {
		if (this.getLevel() < this.prices.size - 1) {
			this.buildingVO.currentLevel++;
			this.notifyListener();
			this.selectSlot(0);
			this.buildingView.refreshView();
		}

	}

	public float getOffsetX() {
		return this.animOffset;
	}

	public BuildingBluePrintVO getBlueprint() {
		return this.blueprintVO;
	}

	public abstract com.badlogic.gdx.utils.Array<String> getSlotKeys();

	public int getBoostDuration() {
		return (int)this.blueprintVO.boost.getDuration();
	}

	public String getBoostKey() {
		return "boost" + this.buildingVO.uID;
	}

	public BuildingVO getVO() {
		return this.buildingVO;
	}

	/**
	 * Skipped while the building isn't idle, so compositeUpdater only rescales a view at rest.
	 */
	public void setScale(float newScale) {
		if (this.view != null && this.idle) {
			this.game.playScreen.compositeUpdater.update(this.view, newScale);
		}

	}

	public void setBoostActive(boolean b) {
		this.buildingVO.isBoostActive = b;
	}

	/**
	 * The bot component's frame is saved as workerId, which deploy and upgrade pass to BotSystem.
	 */
	public void setWorkerAction(com.badlogic.ashley.core.Entity workerAction) {
		this.workerAction = workerAction;
		BuilderBotComponent botComp = workerAction.getComponent(BuilderBotComponent.class);
		this.buildingVO.workerId = botComp.frame;
	}

	public void setBoostEffect(BuildingManager boostEffect) {
		this.boostEffect = boostEffect;
	}

	/**
	 * Returns the full duration of the running job, not the time elapsed: buildTime while
	 * upgrading, 0 once deployed, otherwise the blueprint deploy time.
	 */
	public float getProgressTime() {
		int currentTime;
		if (this.buildingVO.isUpgrading) {
			currentTime = this.getBuildTime();
		} else {
			if (this.buildingVO.isDeployed) {
				return 0.0F;
			}

			currentTime = this.getDeployTime();
		}

		return (float)currentTime;
	}

	public int getLevel() {
		return this.buildingVO.currentLevel;
	}

	/**
	 * Recomputes with apply set to true, so onMultiplierApplied, not onMultiplierRemoved, receives
	 * the new product.
	 */
	public void removeMultiplier(String key) {
		this.multipliers.remove(key);
		this.recalcMultiplier(true);
	}

	public String getActiveId() {
		return this.buildingVO.isUpgrading ? this.getUpgradeId() : this.getDeployId();
	}

	/**
	 * Indexed by the current level; the entry may be null when createLevelConfig isn't overridden.
	 */
	public com.badlogic.gdx.utils.Json.Serializable getLevelConfig() {
		return this.levelConfigs.get(this.getLevel());
	}

	public String getDeployId() {
		return this.getVO().uID + this.getDeploySuffix();
	}

	public void onTouch(float screenX, float screenY) {
	}

	public String getDeploySuffix() {
		return "deploy";
	}

	public int getDeployTime() {
		return this.blueprintVO.deployTime;
	}

	/**
	 * Rebuilds prices and levelConfigs in upgrade order, one entry each per upgrade.
	 */
	protected void setBlueprint(BuildingBluePrintVO value) {
		this.blueprintVO = value;
		this.prices = new com.badlogic.gdx.utils.Array<>();
		this.levelConfigs = new com.badlogic.gdx.utils.Array<>();
		Iterator upgradeIterator = value.upgrades.iterator();

		while(upgradeIterator.hasNext()) {
			UpgradeVO upgradeVO = (UpgradeVO) upgradeIterator.next();
			this.prices.add(upgradeVO.priceVO);
			this.levelConfigs.add(this.createLevelConfig(upgradeVO.config));
		}

	}

	public abstract void onLoad(Prefs prefs);

	/**
	 * The order matters. The listener is registered and game set before createWorkerAction needs
	 * the engine, level data exists before the hooks run, and ensureUid runs before onLoad so that
	 * keys built from uID are final.
	 */
	public void setup(BuildingBluePrintVO value, BuildingVO buildingVO, Prefs prefs, boolean register) {
		EventBus.addListenerWithResource(this, register);
		this.buildingVO = buildingVO;
		this.game = EventBus.getGame();
		this.action = this.createWorkerAction();
		this.actions = new com.badlogic.gdx.utils.Json();
		this.json = this.actions;
		this.setBlueprint(value);
		this.ensureUid(buildingVO);
		this.onLoad(prefs);
		this.onRefresh();
		this.onInitialized();
	}

	public abstract void onTick();

	/**
	 * Starts a new upgrade timer and saves the flag before scheduling; does nothing if an upgrade
	 * is already flagged.
	 */
	public void startUpgrade(int upgradeDuration) {
		if (!this.buildingVO.isUpgrading) {
			EventBus.getGame().prefs.putFloat("building_upgrade", this.getPosY());
			this.getVO().isUpgrading = true;
			this.game.stateManager.save();
			this.buildTime = upgradeDuration;
			String jobKey = this.getUpgradeId();
			this.game.scheduler.getQueue().schedule(jobKey, upgradeDuration, this.boostEffect);
			this.buildingView.showDeployView();
			this.resetAnimation();
			this.upgrading = true;
			this.getBuildingView().getDeployViewScript().setTarget(jobKey);
			this.getBuildingView().getDeployViewScript().setTitle(EventBus.translate("$O2D_LBL_UPGRADBUILDI"));
		}

	}

	/**
	 * Refreshes the upgrade dialog only when the scheduler has timers and the dialog is visible; a
	 * reposition goes to the onReposition hook.
	 */
	@Override
	public void onEvent(String eventId, Object data) {
		if (eventId.equals("RESOURCE_AMOUNT_CHANGED")) {
			boolean hasTimers = EventBus.getGame().scheduler.getQueue().hasTimers();
			if (hasTimers) {
				BuildingUpgradeDialog uDialog = this.game.ui.upgradeDialog;
				if (uDialog.visible) {
					uDialog.refreshInfo();
				}
			}
		}

		if (eventId.equals("BUILDING_REPOSITIONED")) {
			this.onReposition();
		}

	}

	public void onReposition() {
	}

	public void onHide() {
	}

	/**
	 * Gives a building with an empty uID a random one, so its job keys differ from other
	 * buildings'.
	 */
	protected void ensureUid(BuildingVO data) {
		if (data.uID.isEmpty()) {
			data.uID = generateUuid();
		}

	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Adds the deploy, upgrade and boost keys that this building can hold in the scheduler.
	 */
	public void collectKeys(HashSet<String> keys) {
		keys.add(this.getDeployId());
		keys.add(this.getUpgradeId());
		keys.add(this.getBoostKey());
	}



		/**
		 * Reports GAME as the only mode.
		 */
		@Override
		public GameMode[] getModes() {
			return new GameMode[]{GameMode.GAME};
		}



	/**
	 * Returns the hit part name even when it isn't a slot; a slot match, such as key "slot_1" with
	 * keyPrefix "slot_", is also selected.
	 */
	public String pick(float coordX, float coordY) {
		String key = null;
		if (this.view != null) {
			key = this.view.hitTest(coordX, coordY);
			if (key != null) {
				for(int i = 0; i < this.slotCount; ++i) {
					if ((this.keyPrefix + i).equals(key)) {
						this.selectSlot(i);
					}
				}
			}
		}

		return key;
	}

	/**
	 * Per-frame step, dt in seconds. Over animDuration, progress reaches 1 at the halfway mark and
	 * highlight alpha then falls toward 0.6. At animTime 0.2, nr is 0.75, progress clamps to 1 and
	 * alpha is 1 - 0.25*2*0.4 = 0.8.
	 */
	public void update(float dt) {
		if (this.countingDown && this.animating) {
			this.animTime -= dt;
			// countingDown ends here but animating stays set, which keeps the view hidden until
			// stopAnimation.
			if (this.animTime < 0.0F) {
				this.countingDown = false;
			} else {
				float nr = 1.0F - this.animTime / this.animDuration;
				this.progress = nr * 2.0F;
				if (this.progress > 1.0F) {
					this.progress = 1.0F;
				}

				if (nr >= 0.5F) {
					this.highlightColor.a = 1.0F - (nr - 0.5F) * 2.0F * 0.4F;
				}
			}
		}

		// Eases the offset toward its target and clamps it, so it never passes the target.
		if (this.animOffset > this.animTarget) {
			this.animOffset -= dt * this.animSpeed;
			if (this.animOffset < this.animTarget) {
				this.animOffset = this.animTarget;
				this.idle = true;
			}
		} else if (this.animOffset < this.animTarget) {
			this.animOffset += dt * this.animSpeed;
			if (this.animOffset > this.animTarget) {
				this.animOffset = this.animTarget;
			}
		}

		if (this.view != null) {
			// The view shows only when no flash runs and the building is at rest.
			if (!this.animating && this.idle) {
				this.view.visible = true;
			} else {
				this.view.visible = false;
			}
		}

	}

	/**
	 * Works only from level 1 up, with slots and a view: at level 0 the test 0 + 1 > 1 is false.
	 * An unknown slot leaves the selection as it was; otherwise the new slot is outlined and the
	 * old one cleared.
	 */
	public void selectSlot(int slotId) {
		if (this.getLevel() + 1 > 1 && this.slotCount != 0 && this.view != null) {
			BlockItem selectedItem = this.view.grids.get(this.keyPrefix + slotId);
			if (selectedItem == null) {
				return;
			}

			selectedItem.outlined = true;
			selectedItem.outlineColor = this.outlineColor;
			selectedItem.outlineScale = this.highlightScale;
			// the previously selected slot loses its outline
			if (this.selectedSlot != slotId) {
				selectedItem = this.view.grids.get(this.keyPrefix + this.selectedSlot);
				selectedItem.outlined = false;
				selectedItem.outlineColor = null;
			}

			this.selectedSlot = slotId;
		}

	}

	/**
	 * Stores or replaces the factor under key and recomputes; apply picks which hook receives the
	 * result.
	 */
	public void addMultiplier(String key, Float value, boolean apply) {
		this.multipliers.put(key, value);
		this.recalcMultiplier(apply);
	}

	/**
	 * Product of all factors, or 1 when there are none: factors 1.5 and 2 give 3.
	 */
	public void recalcMultiplier(boolean apply) {
		this.multiplier = 1.0F;

		Float m;
		for(Iterator iterator = this.multipliers.values().iterator(); iterator.hasNext(); this.multiplier *= m) {
			m = (Float)iterator.next();
		}

		if (apply) {
			this.onMultiplierApplied(this.multiplier);
		} else {
			this.onMultiplierRemoved(this.multiplier);
		}

	}

	public String getUpgradeSuffix() {
		return "upgrade";
	}

	/**
	 * Notified by levelUp, through notifyListener, once the level has risen.
	 */
	public interface Callback {
		void onDone();
	}

	/** Same as acquireView: a scripted scene needs the building's view. */
	public void prepare() {
		acquireView();
	}
}
