/*
 * Runs a top-ground terraforming base with no deploy, upgrade, dialog or slot actions; those
 * overrides are empty or return null. Until the terraforming button is unlocked in user data,
 * acquireView shows the "preTerraforming" grid instead of "terraforming", and render draws a
 * wrapped, centred info label above the building. render checks the unlock on every frame, but the
 * grids change only when a view is acquired.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;

import app.game.ButtonNames;
import app.game.Prefs;
import app.render.PostProcessRenderer;
import app.core.EventBus;
import com.badlogic.gdx.utils.Align;

public class TerraformingBaseBuilding extends TopgroundBuildingScript {

	/**
	 * The font comes from EventBus game resources, so the game must already exist when this
	 * building is constructed.
	 */
	private final Label.LabelStyle textStyle;
	private Label infoLabel;

	public TerraformingBaseBuilding() {
		spriteName = "terraformingBaseBuilding";
		yOffset = 30f;
		textStyle = new Label.LabelStyle(EventBus.getGame().resources.getBitmapFont("Agency FB", 40), Color.WHITE);

		infoLabel = new Label(EventBus.translate("$CD_PRE_TERRAFORMING_INFO_TEXT"), textStyle);
		infoLabel.setWidth(200);
		infoLabel.setWrap(true);
		infoLabel.setAlignment(Align.center);
	}

	@Override
	public void render(PostProcessRenderer whiteBatch, Batch batch) {
		super.render(whiteBatch, batch);
		// The label's position is set on every frame: 90 to the right of and 200 above the
		// building's position.
		if (!EventBus.getGame().userData.isUnlocked(ButtonNames.terraformingButton)) {
			infoLabel.setX(getPosX() + 90);
			infoLabel.setY(getPosY() + 200);
			infoLabel.draw(batch, 1f);
		}
	}

	@Override
	public void acquireView() {
		super.acquireView();
		// Locked shows only the pre-terraforming grid, and unlocked shows only the terraforming
		// grid.
		if (!EventBus.getGame().userData.isUnlocked(ButtonNames.terraformingButton)) {
			view.grids.get("terraforming").visible = false;
			view.grids.get("preTerraforming").visible = true;
		} else {
			view.grids.get("terraforming").visible = true;
			view.grids.get("preTerraforming").visible = false;
		}
	}

	@Override
	public BuildingDialog getBuildingView() {
		return null;
	}

	@Override
	public void deploy() {

	}

	@Override
	public void upgrade() {

	}

	@Override
	public void onInitialized() {

	}

	@Override
	public ActionCostInfo createDialog() {
		return null;
	}

	@Override
	public Array<String> getSlotKeys() {
		// Null rather than an empty list, so callers get no slot keys at all.
		return null;
	}

	@Override
	public float getTotalTime() {
		return 360;
	}

	@Override
	public void onLoad(Prefs prefs) {

	}

	@Override
	public void onRefresh() {

	}


	@Override
	public void onTick() {

	}

}
