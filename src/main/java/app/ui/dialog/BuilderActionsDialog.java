/*
 * Lists, as tappable rows in a vertically scrolling pane, the active actions that the selected bot
 * has learned, and places the dialog at a Y the caller gives. showActions rebuilds every row on
 * each call. Each row gets a BotActionClickListener, which hides this dialog and sends the action
 * through the script together with the caller's ActionCallback.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import app.game.GameScreen;
import game.dialog.manager.DialogManager;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BuilderActionsDialog extends BaseDialog {

	private ScrollPane scrollPane;
	private Table table;

	public BuilderActionsDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		table = new Table();
		table.top();
		scrollPane = new ScrollPane(table);
		// Horizontal scrolling is off and vertical scrolling is on. The pane is sized only after
		// it is added to the container.
		scrollPane.setScrollingDisabled(true, false);
		CompositeActor containerActor = (CompositeActor) actor.getItem("container");
		containerActor.addActor(scrollPane);
		scrollPane.setSize(containerActor.getWidth(), containerActor.getHeight());
	}

	public void showActions(BotBuildingScript script, float Y, ActionCallback callback) {
		table.clear();
		// Walks the game's action catalogue in its stored order. An action is listed only if the
		// bot config for script.selectedSlot2 contains its id, compared with equals because
		// identity is false, and its type is active.
		for (BotActionData costData : getGame().gameData.botActions) {
			String id = costData.getId();
			// only learned active actions are listed
			if (getGame().userData.getBotConfig(script.selectedSlot2).learnedActions.contains(id, false)) {
				if (costData.getType() == BotActionData.ActionType.active) {
					CompositeActor row = getGame().sceneLoader.createActor("builderActionItem");
					Cell cell = table.add(row);
					cell.pad(10.0f);
					cell.row();
					Image img = (Image) row.getItem("img");
					img.setDrawable(new TextureRegionDrawable(EventBus.getGame().resourceManager.getTextureRegion(costData.getRegion())));
					Label lbl = (Label) row.getItem("name");
					lbl.setText(costData.getTitle());
					// Removes any listeners the new row already has, so the row ends up with
					// exactly this one click listener.
					row.clearListeners();
					row.addListener(new BotActionClickListener(this, script, id, callback));
				}
			}
		}


		// On a phone the dialog sits a scaled 25 width units higher than Y. A device type other
		// than TABLET or PHONE keeps whatever Y the dialog already had.
		if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
			setActorY(Y);
		} else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
			setActorY(Y + ViewportHelper.scaleWidth(25));
		}
		super.show2();
		screen.refresh();
	}

	/**
	 * Passed through to BotBuildingScript.sendBotAction; this dialog never calls it itself.
	 */
	public interface ActionCallback {
		void onActionSelected();
	}
}
