/*
 * Recipe-building dialog body with two result layouts: a single-product group, and a group with a
 * main product and one extra product. createBody loads the body actor, and onMoveClicked looks up
 * the widgets, attaches the tooltip and cancel listeners and hides the recipe panels. showRecipe
 * then picks the layout, fills result counts and icons, and writes each ingredient's stock against
 * its need, hiding unused slots. Both showRecipe and onMoveClicked set selectedGroup and
 * selectedRecipePanel together to the layout in use.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;
import app.util.ColorPresets;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;

import java.util.Map;

public class RecipeDialog extends RecipeBuildingDialog {
	Image mainResultImage;
	Image extraResultImage1;
	Image extraResultImage2;
	private Label smeltCount;
	private Label extraSmeltCount1;
	private Label extraSmeltCount2;

	private CompositeActor singleIngGroup;
	private CompositeActor extraIngGroup;
	CompositeActor nameItem;
	CompositeActor timeItem;

	protected boolean interactive = true;

	public RecipeDialog(RecipeBuildingScript building) {
		super(building);
	}

	@Override
	protected void onMoveClicked() {
		// Runs from createBody once body exists; showRecipe and the listeners rely on the fields
		// it fills.
		singleIngGroup = (CompositeActor) body.getItem("selectedIngGroup");
		extraIngGroup = (CompositeActor) body.getItem("selectedIngGroup1");
		nameItem = (CompositeActor) body.getItem("nameItem");
		timeItem = (CompositeActor) body.getItem("timeItem");

		// The ingredient listeners below attach to the images of both this single-product group
		// and the extra-product group.
		selectedGroup = singleIngGroup;
		selectedRecipePanel = selectedGroup;
		mainResultImage = (Image) selectedGroup.getItem("resultImg1");
		smeltCount = (Label) selectedGroup.getItem("smeltCount1");

		extraResultImage1 = (Image) extraIngGroup.getItem("resultImg1");
		extraResultImage2 = (Image) extraIngGroup.getItem("resultImg2");

		extraSmeltCount1 = (Label) extraIngGroup.getItem("smeltCount1");
		extraSmeltCount2 = (Label) extraIngGroup.getItem("smeltCount2");

		materialLabel = (Label) nameItem.getItem("material");
		smeltTimeLabel = (Label) timeItem.getItem("smeltTime");

		cancelButton = (CompositeActor) body.getItem("cancelBtn");
		cancelButton.addScript(new LearnButtonScript());
		cancelButton.addListener(new RecipeCancelListener(this));

		// Each group has three ingredient slots, ingridient0 to ingridient2, and slot i in both
		// groups gets a listener with index i.
		for (int i = 0; i < 3; i++) {
			Image img = this.selectedGroup.getItem("ingridient" + i, Image.class);
			img.addListener(new IngredientClickListener(this, i, img));
			Image extraImg = this.extraIngGroup.getItem("ingridient" + i, Image.class);
			extraImg.addListener(new IngredientClickListener(this, i, extraImg));
		}

		mainResultImage.addListener(new MainResultClickListener(this));
		extraResultImage1.addListener(new SecondaryResultClickListener(this));
		extraResultImage2.addListener(new ExtraResultClickListener(this));

		progressBar = (CompositeActor) body.getItem("smeltingProgressBar");

		// All recipe widgets start hidden; showRecipe reveals the ones a recipe needs.
		nameItem.setVisible(false);
		timeItem.setVisible(false);
		singleIngGroup.setVisible(false);
		extraIngGroup.setVisible(false);
		cancelButton.setVisible(false);
	}

	@Override
	protected CompositeActor createBody() {
		body = EventBus.getGame().resourceManager.createActor("chemBuildingDialogBody");
		onMoveClicked();
		return body;
	}

	@Override
	public void setItemsVisible(boolean value) {
		// Only records the flag; no actor's visibility changes here.
		interactive = value;
	}

	@Override
	public void showRecipe(RecipeVO vo) {
		nameItem.setVisible(true);
		timeItem.setVisible(true);
		cancelButton.setVisible(true);

		updateSmeltTime();
		if (vo.hasExtraProduct) {
			// The extra-product layout shows the main amount and only the first extraProducts
			// entry. For example, amount 2 with an extra entry of 1 gives "x2" and "x1".
			selectedGroup = extraIngGroup;
			extraIngGroup.setVisible(true);
			singleIngGroup.setVisible(false);
			extraSmeltCount1.setText("x" + vo.amount);
			Map.Entry<String, Integer> entry = vo.extraProducts.entrySet().iterator().next();
			int amount2 = entry.getValue();
			extraSmeltCount2.setText("x" + amount2);
			ImageActorUtils.applyItem(this.extraResultImage1, UiTextureCache.getRegion(vo.name));
			ImageActorUtils.applyItem(this.extraResultImage2, UiTextureCache.getRegion(entry.getKey()));
		} else {
			selectedGroup = singleIngGroup;
			extraIngGroup.setVisible(false);
			singleIngGroup.setVisible(true);
			// In the single-product layout, an amount of 1 prints "x1" and any other amount prints
			// like "4pcs".
			if (vo.amount == 1) {
				smeltCount.setText("x" + vo.amount);
			} else {
				smeltCount.setText(vo.amount+"pcs");
			}
			ImageActorUtils.applyItem(this.mainResultImage, UiTextureCache.getRegion(vo.name));
		}
		selectedRecipePanel = selectedGroup;
		materialLabel.setText(vo.getTitle());
		int count = 0;
		for (int i = 0; i < vo.ingredientsList.size; i++) {
			String key = vo.ingredientsList.get(i);

			Image img2 = (Image) this.selectedGroup.getItem("ingridient" + i);
			Label ingLbl = (Label) this.selectedGroup.getItem("lblPrice" + i);

			ImageActorUtils.applyItem(img2, UiTextureCache.getRegion(vo.ingredientsList.get(i)));
			// A short ingredient shows stock over need in red, so 2 held of 5 needed gives "2/5".
			// Otherwise the label shows need over need in white, "5/5", whatever the stock.
			if (EventBus.getGame().dataManager.getResourceAmount(key) < vo.ingredientsMap.get(key)) {
				ingLbl.setColor(ColorPresets.red);
				ingLbl.setText(EventBus.getGame().dataManager.getResourceAmount(key) + "/" + vo.ingredientsMap.get(key));
			} else {
				ingLbl.setColor(Color.WHITE);
				ingLbl.setText(vo.ingredientsMap.get(key) + "/" + vo.ingredientsMap.get(key));
			}
			count++;
		}

		// count equals ingredientsList.size. This pass hides slots at or past it and sets the plus
		// signs between visible slots. With count 2, plus0 shows, plus1 hides and slot 2 hides.
		// With count 3, both plus0 and plus1 show.
		for (int i = 0; i < 3; i++) {
			Image img2 = (Image) this.selectedGroup.getItem("ingridient" + i);
			Label ingLbl = (Label) this.selectedGroup.getItem("lblPrice" + i);

			if (i >= count) { // is not needed and should be hidden
				img2.setVisible(false);
				ingLbl.setVisible(false);
			} else {
				img2.setVisible(true);
				ingLbl.setVisible(true);
			}

			if ((i + 1) < count) {// show + if it has more ingredients below it
				Image plus = (Image) this.selectedGroup.getItem("plusPrice" + i);
				plus.setVisible(true);
			} else if (i <= 1) {// hide + if it's the last
				Image plus = (Image) this.selectedGroup.getItem("plusPrice" + i);
				plus.setVisible(false);
			}

		}
	}
}
