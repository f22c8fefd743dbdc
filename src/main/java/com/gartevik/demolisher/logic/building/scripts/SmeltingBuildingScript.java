/*
 * Drives a four-slot smelting building whose crane moves toward a randomly chosen slot that holds
 * a recipe, or back home when none does. Each move is a libGDX-style action sequence that ends by
 * running a task object given this script, and the animation listener also gets this script, so
 * the crane cycle continues from outside this class. Lava, particle and slot grids are keyed
 * "<kind>_<level>_<slot>", and only the current level's set is shown. Per-slot fill state lives in
 * lavaFilled, which initSlots allocates; prepareSlot, clearSlotState and the view refresh all read
 * or write that array. applyBoost and clampStoredTimes switch a 2x multiplier and its fire and gas
 * effects on and off.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;
import app.ui.scripts.SmeltingDialogScript;
import app.action.tween.ActionFactory;

public class SmeltingBuildingScript extends RecipeBuildingScript {

	/**
	 * Spine state of the "crane" item. It is assigned only in initAnimation, so levelUp relies on
	 * a view having been acquired earlier.
	 */
	protected AnimationState craneAnimation;

	protected SmeltingState state;

	protected boolean busy;

	/**
	 * One fill flag per slot, indexed like recipeProgress.slots. It is kept even while no view
	 * exists, so the particles can be restored later.
	 */
	protected boolean[] lavaFilled;

	protected SmeltingDialogScript smeltEffect;
	/**
	 * Cleared once the camera's y rises above -cameraLimit. For example, y = -300 is above -360
	 * and clears the flag, and nothing here sets it back to true.
	 */
	protected boolean initialCamera = true;
	protected float cameraLimit = 360;
	private boolean boostActive;

	protected float animSpeed2;

	public SmeltingBuildingScript() {
		animSpeed2 = 0.3f;
		spriteName = "smeltingBuilding";
	}

	@Override
	public void update(final float dt) {
		super.update(dt);
		if (view != null && initialCamera) {
			if (game.getCamera().y > -cameraLimit) {
				initialCamera = false;
			}
		}
		// smeltEffect is registered through setSmeltEffect; while one is set, it is asked to check
		// this building on every frame.
		if (smeltEffect != null) {
			smeltEffect.checkBuilding();
		}
	}

	/**
	 * Collects the indices of the slots whose recipeName is set and picks one with Array.random.
	 * Index 0 swings the crane out, 1 smelts left, 2 smelts right and 3 smelts centre. For
	 * example, with only slots 1 and 3 filled, the crane goes left or to the centre.
	 */
	final void chooseCraneAction() {
		Array<Integer> availableAnims = new Array<>();
		for (int i = 0; i < recipeProgress.slots.size; i++) {
			if (recipeProgress.slots.get(i).recipeName == null) {
				continue;
			}

			availableAnims.add(i);
		}

		// pick one of the filled slots at random
		if (availableAnims.size > 0) {
			int chosen = availableAnims.random();
			if (chosen == 0) {
				craneSwingOut();
			} else if (chosen == 1) {
				craneSmeltLeft();
			} else if (chosen == 2) {
				craneSmeltRight();
			} else if (chosen == 3) {
				craneSmeltCenter();
			}
		} else {
			// No slot holds a recipe, so the crane goes home and SmeltingCallbackTask runs
			// afterwards.
			craneReturn();
		}
	}

	@Override
	public void finishUpgrade() {
		super.finishUpgrade();
	}

	/**
	 * Builds the crane's starting state and then syncs the lava grids. It needs a view, and
	 * lavaFilled must already be allocated.
	 */
	private void initAnimation() {
		ItemData item = view.findItem("crane");

		// Puts the crane grid back at x 0, so each new cycle starts from the home position.
		view.grids.get("crane").x = 0;

		craneAnimation = view.animStates.get(item);
		craneAnimation.setAnimation(0, "idle", true);
		craneAnimation.setTimeScale(1.0f);

		state = SmeltingState.Idle;

		craneAnimation.addListener(new SmeltingAnimationListener(this));

		chooseCraneAction();

		refreshLavaSlots();

		// Only slots up to the current level exist on screen. For example, level 1 touches slots 0
		// and 1.
		for (int i = 0; i < slotCount; i++) {
			if (lavaFilled[i]) {
				if (getLevel() >=i) {
					view.grids.get("lavaParticle_" + buildingVO.currentLevel + "_" + i).visible = true;
				}
			} else {
				if (getLevel() >=i) {
					view.grids.get("lavaParticle_" + buildingVO.currentLevel + "_" + i).visible = false;
				}
			}
		}
	}

	/**
	 * No-op without a view. Otherwise it points keyPrefix at the current level's slot grids; for
	 * example, level 2 gives "slot_2_".
	 */
	private void refreshLavaSlots() {
		if (view == null) {
			return;
		}

		int level = buildingVO.currentLevel;

		keyPrefix = "slot_" + level + "_";

		// This must run before the loop. setLavaVisibility turns on every particle of the level,
		// and the loop then restores each particle from lavaFilled.
		setLavaVisibility(level);

		for (int i = 0; i < getBlueprint().upgrades.size; i++) {
			if (level >=i) {
				view.grids.get("lava_" + level + "_" + i).visible = true;
				view.grids.get("lavaParticle_" + level + "_" + i).visible = lavaFilled[i];
			}
		}
	}

	/**
	 * Moves the crane to x -170 over 3 seconds, then runs SmeltingStartAction4. Unlike the other
	 * moves, it has no extra delay.
	 */
	private void craneSwingOut() {
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("crane", -170f, 0f, 3f), Actions.run(new
				SmeltingStartAction4(this))));
	}

	/**
	 * The target x depends on the level: 3 gives -120, 2 gives -70, 1 gives -5 and any other level
	 * gives 0. After the move, a 2.5 second wait runs, then SmeltingStartAction3.
	 */
	private void craneSmeltLeft() {
		float diff = 0;
		if (getLevel() == 3) {
			diff = -120;
		} else if (getLevel() == 2) {
			diff = -70;
		} else if (getLevel() == 1) {
			diff = -5;
		}

		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("crane", diff, 0f, 3f), Actions.delay(2.5f), Actions.run
				(new SmeltingStartAction3(this))));
	}

	/**
	 * Level 2 targets x 25, level 3 targets -20, and every other level targets 0.
	 */
	private void craneSmeltRight() {
		float diff = 0;
		if (getLevel() == 2) {
			diff = 25;
		} else if (getLevel() == 3) {
			diff = -20;
		}
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("crane", diff, 0f, 3f), Actions.delay(2.5f), Actions.run
				(new SmeltingStartAction2(this))));
	}

	private void craneSmeltCenter() {
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("crane", 35f, 0f, 3f), Actions.delay(2.5f), Actions.run
				(new SmeltingStartAction1(this))));
	}

	/**
	 * Package-private and final, so code outside this class in the package can also send the crane
	 * home.
	 */
	final void craneReturn() {
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("crane", 0f, 0f, 3f), Actions.delay(2.5f), Actions.run
				(new SmeltingCallbackTask(this))));
	}

	/**
	 * Level j has j+1 slot grids. The given level's grids are all shown, and those of every other
	 * level from 0 to 3 are hidden. For example, level 2 shows lava_2_0 to lava_2_2 and hides 0_0,
	 * 1_0, 1_1 and 3_0 to 3_3.
	 */
	private void setLavaVisibility(int level) {
		for (int j = 0; j < 4; j++) {
			if (j == level) {
				for (int i = 0; i <= j; i++) {
					view.grids.get("lava_" + level + "_" + i).visible = true;
					view.grids.get("lavaParticle_" + level + "_" + i).visible = true;
					view.grids.get("slot_" + level + "_" + i).visible = true;
				}
			} else {
				for (int i = 0; i <= j; i++) {
					view.grids.get("lava_" + j + "_" + i).visible = false;
					view.grids.get("lavaParticle_" + j + "_" + i).visible = false;
					view.grids.get("slot_" + j + "_" + i).visible = false;
				}
			}
		}
	}

	/**
	 * The flag is set before the view check, so a slot filled off screen shows its particle the
	 * next time the view is acquired.
	 */
	@Override
	protected void prepareSlot(int slotId) {
		lavaFilled[slotId] = true;
		if (view == null) {
			return;
		}
		view.grids.get("lavaParticle_" + buildingVO.currentLevel + "_" + slotId).visible = true;
	}

	@Override
	protected void clearSlotState(int slotId) {
		lavaFilled[slotId] = false;
		if (view == null) {
			return;
		}
		view.grids.get("lavaParticle_" + buildingVO.currentLevel + "_" + slotId).visible = false;
	}

	@Override
	public void acquireView() {
		// autoCollect is held false while the base class acquires the view and is set back to true
		// afterwards.
		autoCollect = false;
		super.acquireView();

		// Hides the triangular item_<i>_<j> grid set, where slot i has j from 0 to i.
		for (int i = 0; i < slotCount; i++) {
			for (int j = 0; j <= i; j++) {
				view.grids.get("item_" + i + "_" + j).visible = false;
			}
		}

		// The scale is set to 2 in both branches; only visibility follows boostActive.
		if (boostActive) {
			view.grids.get("firefalls").visible = true;
			view.grids.get("firefalls").scaleX = 2f;
			view.grids.get("firefalls").scaleY = 2f;

			view.grids.get("gas").visible = true;
			view.grids.get("gas").scaleX = 2f;
			view.grids.get("gas").scaleY = 2f;
		} else {
			view.grids.get("firefalls").visible = false;
			view.grids.get("firefalls").scaleX = 2f;
			view.grids.get("firefalls").scaleY = 2f;

			view.grids.get("gas").visible = false;
			view.grids.get("gas").scaleX = 2f;
			view.grids.get("gas").scaleY = 2f;
		}
		autoCollect = true;
		// This runs last because it reads the grids and lavaFilled prepared above.
		initAnimation();
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> res = new Array<>();
		res.add("Upgrade");
		res.add("Boost");
		res.add("Move");
		res.add("Smelt");
		return res;
	}

	@Override
	public float getTotalTime() {
		return 345;
	}

	@Override
	public String getLabelKey() {
		return "Smelt";
	}

	public void setSmeltEffect(SmeltingDialogScript smeltEffect) {
		this.smeltEffect = smeltEffect;
	}

	@Override
	public void onLoad(final Prefs pref) {

	}

	@Override
	public void onRefresh() {

	}

	/** Nothing to do on a tick; smelting progress runs on its scheduler timers like the other recipe buildings. */
	@Override
	public void onTick() {

	}

	/**
	 * After the base level-up, the lava set switches to the new level, then the crane restarts
	 * from idle and picks its next move.
	 */
	@Override
	public void levelUp() {
		super.levelUp();
		tryUpgrade();
		refreshLavaSlots();
		craneAnimation.setAnimation(0, "idle", true);
		chooseCraneAction();
	}

	@Override
	public void selectSlot(int index) {
		super.selectSlot(index);
	}

	@Override
	public void render(PostProcessRenderer whiteBatch, Batch batch) {
		super.render(whiteBatch, batch);
	}

	/**
	 * autoCollect is forced on after the base setup.
	 */
	@Override
	public void setup(BuildingBluePrintVO buildingBlueprint, BuildingVO vo, Prefs prefs) {
		super.setup(buildingBlueprint, vo, prefs);

		autoCollect = true;
	}


	/**
	 * This is the only place that allocates lavaFilled, sized to the four slots.
	 */
	@Override
	public void initSlots() {
		slotCount = 4;
		keyPrefix = "slot_";
		lavaFilled = new boolean[slotCount];
	}

	/**
	 * Writes the world-space centre of item_<level>_<slot> into c. For example, posX 100 with an
	 * item at x 40 and width 60 gives x 170.
	 */
	@Override
	public Vector2 getSlotPosition(int slotIndex, Vector2 c) {
		if (view == null) {
			return c;
		}
		// Slots above the current level have no item, so c comes back unchanged.
		if (getLevel() < slotIndex) {
			return c;
		}
		ItemData item = view.findItem("item_" + getLevel() + "_" + slotIndex);
		c.set(getPosX() + item.getX() + item.getWidth() / 2f, getBaseY() + item.getY() + item.getHeight() / 2f);
		return c;
	}

	/**
	 * Only Idle is assigned in this class.
	 */
	enum SmeltingState {Idle, Done}

	/**
	 * Removes the boost multiplier, clears boostActive and hides the fire and gas effects when a
	 * view exists.
	 */
	public void clampStoredTimes() {
		removeMultiplier("megapampkinSmeltingBoostKey");
		boostActive = false;
		if (view != null) {
			view.grids.get("firefalls").visible = false;

			view.grids.get("gas").visible = false;
		}

	}

	/**
	 * Registers a 2x multiplier under the same key clampStoredTimes removes. boostActive becomes
	 * true whatever active is, and acquireView reads it.
	 */
	public void applyBoost(boolean active) {
		addMultiplier("megapampkinSmeltingBoostKey", 2f, active);
		boostActive = true;
		if (view != null) {
			view.grids.get("firefalls").visible = true;
			view.grids.get("gas").visible = true;
		}
	}

	/** The recipes stored in the building's slots, waiting or smelting (the slots holding a recipe). */
	public int getStoredCount() {
		int count = 0;
		// Uses the same non-null recipeName test that chooseCraneAction uses to find filled slots.
		for (int i = 0; i < recipeProgress.slots.size; i++) {
			if (recipeProgress.slots.get(i).recipeName != null) {
				count++;
			}
		}
		return count;
	}
}
