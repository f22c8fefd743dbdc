/*
 * Two-tab recipe panel: tab0 shows recipes through the inherited showRecipes, and tab1 lists
 * sellable resources. open shows the recipes and stores the building script, scale, callback and
 * sellables map, which the tab listeners reuse later, so open must run before either tab is
 * clicked. refreshSellables rebuilds the table from that map, and findRecipeName links each
 * sellable to a recipe name.
 */
package app.ui.dialog;

import app.ui.scripts.SellableItemScript;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.data.vo.SellableVO;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

import java.util.LinkedHashMap;

public class SellableResourcePanel extends RecipeChooseDialog {

	CompositeActor tab0;
	CompositeActor tab1;
	RecipeBuildingScript recipeScript;
	float recipeScale;
	RecipeSelectListener callback;
	private LinkedHashMap<String, SellableVO> sellables = new LinkedHashMap<>();

	public SellableResourcePanel(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	/**
	 * Clears the table and scrolls to the top first. It then adds one buyResourceItem row per
	 * sellable, in the map's insertion order, each padded above by a scaled 6.
	 */
	final void refreshSellables() {
		table.clear();
		scrollPane.setScrollPercentY(0.0f);
		for (SellableVO sellableVO : sellables.values()) {
			CompositeActor actor = getGame().actorFactory.createActor("buyResourceItem");
			actor.addScript(new SellableItemScript(sellableVO, findRecipeName(sellableVO.getName())));
			Cell cell = table.add(actor);
			cell.pad(ViewportHelper.scaleHeight(6.0f), 0, 0, 0);
			cell.row();
		}
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		tab0 = (CompositeActor) actor.getItem("tab0");
		tab0.addListener(new ShowTab0ClickListener(this));
		tab1 = (CompositeActor) actor.getItem("tab1");
		tab1.addListener(new ShowTab1ClickListener(this));
		// Only tab1's highlight is cleared here; open sets both tabs.
		setTabActive(tab1, false);
	}

	/**
	 * Returns the name of the first recipe, in the recipes map's iteration order, that lists the
	 * key as an ingredient. If none does, it returns an empty string.
	 */
	private String findRecipeName(String sellableKey) {
		for (RecipeVO recipeVO : recipeScript.getRenderIndex().recipes.values()) {
			for (String ingredient : recipeVO.ingredientsMap.keySet()) {
				if (sellableKey.equals(ingredient)) {
					return recipeVO.name;
				}
			}
		}
		return "";
	}

	final void setTabActive(CompositeActor tab, boolean active) {
		Image icon = (Image) tab.getItem("activeBg");
		icon.setVisible(active);
	}

	public void open(RecipeBuildingScript recipeBuildingScript, float recipeScale, RecipeSelectListener callback, LinkedHashMap<String, SellableVO> resources) {
		super.showRecipes(recipeBuildingScript, recipeScale, callback);
		setTabActive(tab0, true);
		setTabActive(tab1, false);
		recipeScript = recipeBuildingScript;
		this.recipeScale = recipeScale;
		this.callback = callback;
		sellables = resources;
	}
}
