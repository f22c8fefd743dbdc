/*
 * Runs a jewellery crafting building with one machine and light per blueprint upgrade and a bot
 * spine that walks between busy machines. updateMachineAnimation picks a random busy station and
 * sends the bot to the laser spot at x 0 or the tashel spot at x 50, where JewelleryLaserTask or
 * JewelleryTashelTask plays a one-shot work animation and marks the state Done.
 * JewelleryAnimationListener reacts to completions by going idle and then calling returnBotHome,
 * whose JewelleryRefreshTask calls updateMachineAnimation again, so the cycle repeats. Animations
 * and machine visibility are set up once, on the first acquireView.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.RecipeBuildingDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

import app.game.Prefs;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;
import app.action.tween.ActionFactory;

public class JewelleryBuildingScript extends RecipeBuildingScript {
	protected AnimationState botAnimation;
	protected boolean[] upgradeEnabled;
	private boolean initialized;
	/**
	 * Idle or Done; set by the work tasks and JewelleryAnimationListener.
	 */
	JewelleryBuildingScript.JewelleryState state;
	/**
	 * Set when the bot goes idle after work, so the next completed idle loop sends it home only
	 * once.
	 */
	boolean idlePending;
	private final String machineName = "machine";
	private final String lightName = "light";

	public JewelleryBuildingScript() {
		this.spriteName = "jewelleryBuilding";
		this.outlineColor = new Color(1340133375);
		this.highlightScale = 1.2F;
	}

	final void updateMachineAnimation() {
		Array<Integer> workStation = new Array<>();

		int workStationIndex;
		// Collects the indices of slots that have a recipe.
		for(workStationIndex = 0; workStationIndex < this.recipeProgress.slots.size; ++workStationIndex) {
			if (this.recipeProgress.slots.get(workStationIndex).recipeName != null) {
				workStation.add(workStationIndex);
			}
		}

		// the bot walks to a busy station, or back home when nothing is being crafted
		if (workStation.size > 0) {
			workStationIndex = workStation.random();
			// Example: busy stations {0, 3} give size 2 and half 1, so picking 0 starts laser work
			// and picking 3 starts tashel work; the comparison uses the station index itself, not
			// its position in the list.
			if (workStationIndex < workStation.size / 2) {
				this.startLaserWork();
			} else {
				this.startTashelWork();
			}
		} else {
			this.returnBotHome();
		}

	}

	private void startLaserWork() {
		if (this.botAnimation != null) {
			// Faces right, walks to x 0 over 3 s, waits 2.5 s, then JewelleryLaserTask plays the
			// laser animation.
			Actions.addAction(this.action, Actions.sequence(new ActionData[]{ActionFactory.scaleTo("bot", 1.0F, 1.0F, 0.2F), ActionFactory.moveTo("bot", 0.0F, 0.0F, 3.0F), Actions.delay(2.5F), Actions.run(new JewelleryLaserTask(this))}));
		}
	}

	private void startTashelWork() {
		if (this.botAnimation != null) {
			// Faces left with scale x -1 and walks to x 50 instead.
			Actions.addAction(this.action, Actions.sequence(new ActionData[]{ActionFactory.scaleTo("bot", -1.0F, 1.0F, 0.2F), ActionFactory.moveTo("bot", 50.0F, 0.0F, 3.0F), Actions.delay(2.5F), Actions.run(new JewelleryTashelTask(this))}));
		}
	}

	private void initAnimations() {
		// Runs once per script; later view acquisitions skip it because initialized stays true.
		if (!this.initialized) {
			ItemData botSpine = this.view.getSpine("bot");
			this.botAnimation = this.view.animationStates.get(botSpine);
			this.botAnimation.setAnimation(0, "idle", true);
			this.state = JewelleryBuildingScript.JewelleryState.Idle;
			// The listener drives the rest of the cycle on each animation completion.
			this.botAnimation.addListener(new JewelleryAnimationListener(this));
			this.updateMachineAnimation();

			for(int i = 0; i < this.slotCount; ++i) {
				// Machine and light i show once the level reaches i; for example, level 1 shows
				// indices 0 and 1.
				this.view.items.get("machine" + i).visible = this.getLevel() >= i;
				this.view.items.get("light" + i).visible = this.getLevel() >= i;
			}

			this.initialized = true;
		}

	}

	final void returnBotHome() {
		// Unlike the work walks, this queues its move without checking botAnimation.
		Actions.addAction(this.action, Actions.sequence(new ActionData[]{ActionFactory.moveTo("bot", 0.0F, 0.0F, 3.0F), Actions.delay(2.5F), Actions.run(new JewelleryRefreshTask(this))}));
	}

	@Override
	public void initSlots() {
		// One machine per upgrade level; keyPrefix matches the names pick returns.
		this.slotCount = this.blueprintVO.upgrades.size;
		this.keyPrefix = "machine";
		this.upgradeEnabled = new boolean[this.slotCount];
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		((RecipeBuildingDialog)this.getBuildingView()).setItemsVisible(false);
	}

	@Override
	protected void clearSlotState(int index) {
		if (this.upgradeEnabled[index]) {
			this.upgradeEnabled[index] = false;
		}
	}

	@Override
	public void acquireView() {
		super.acquireView();
		this.initAnimations();
	}

	@Override
	protected void prepareSlot(int index) {
		if (!this.upgradeEnabled[index]) {
			this.upgradeEnabled[index] = true;
		}
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> slots = new Array<>();
		slots.add("Upgrade");
		slots.add("Boost");
		slots.add("Move");
		slots.add("JewelCraft");
		return slots;
	}

	@Override
	public void levelUp() {
		super.levelUp();
		// Reveals the machine and light matching the new level.
		this.view.items.get("machine" + this.getLevel()).visible = true;
		this.view.items.get("light" + this.getLevel()).visible = true;
	}

	@Override
	public void releaseView() {
	}

	@Override
	public void setup(BuildingBluePrintVO blueprintVO, BuildingVO buildingVO, Prefs prefs) {
		super.setup(blueprintVO, buildingVO, prefs);
		// Enables autoCollect after the parent setup.
		this.autoCollect = true;
	}

	@Override
	public String pick(float x, float y) {
		// maps the touch position to one of the machine columns
		int slot = (int)((x - 29.0F) / 74.0F);
		if (slot < 0) {
			slot = 0;
		}

		if (slot > this.slotCount - 1) {
			slot = this.slotCount - 1;
		}

		if (y > 20.0F && y < this.getTotalTime()) {
			this.selectSlot(slot);
		}

		return "machine" + slot;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public void selectSlot(int index) {
		super.selectSlot(index);
	}

	@Override
	public void render(PostProcessRenderer renderer, Batch batch) {
		super.render(renderer, batch);
	}

	@Override
	public String getLabelKey() {
		return "JewelCraft";
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onLoad(Prefs prefs) {
	}

	@Override
	public float getTotalTime() {
		// Fixed value, also used by pick as the upper y bound for selecting a slot.
		return 267.0F;
	}

	static enum JewelleryState {
		Idle,
		Done;

		private JewelleryState() {
		}
	}
}
