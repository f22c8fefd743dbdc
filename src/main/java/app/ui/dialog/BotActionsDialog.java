/*
 * Pops up a scrollable list of the bot actions that a bot has not learned yet, placed at a height
 * the caller gives. init builds the table inside a vertically scrolling pane sized to the layout's
 * container, and populate must be called after that. Each call to populate rebuilds the rows, then
 * positions the dialog, shows it without a dimmer and titles it with the bot's name in upper case.
 * Picking a row reports the action through the caller's ActionCallback and closes the dialog.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import app.ui.scripts.BotActionItem;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class BotActionsDialog extends BaseDialog {

	private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollContainer;
	private com.badlogic.gdx.scenes.scene2d.ui.Table itemTable;

	public BotActionsDialog (DialogManager dialogManager, CompositeActor dialogActor) {
		super(dialogManager, dialogActor);
	}

	public void populate(BotBuildingScript script, float yPos, final ActionCallback callback) {
		itemTable.clear();

		for (final BotActionData action: getGame().gameData.botActions) {
			String id = action.getId();
			// Actions are matched by id against the bot in the script's selected slot;
			// contains(id, false) compares with equals, not identity.
			boolean learned = getGame().player.getBot(script.selectedSlot2).learnedActions.contains(id, false);

			if (!learned) {
				CompositeActor itemActor = getGame().uiFactory.createActor("builderItem");
				com.badlogic.gdx.scenes.scene2d.ui.Cell c = itemTable.add(itemActor);
				c.pad(10f);
				c.row();

				BotActionItem item = new BotActionItem(itemActor, action);
				item.setCallback(new BotActionItemCallback(this, callback));
			}
		}

		// On a phone the dialog sits 25 scaled units higher than on a tablet; any other device
		// type leaves its position unchanged.
		if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
			setActorY(yPos);
		} else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
			setActorY(yPos + ViewportHelper.scaleWidth(25.0F));
		}
		super.show2();
		screen.hideDimmer();

		titleLabel.setText(getGame().player.getBot(script.selectedSlot2).name.toUpperCase(EventBus.getGame().locale.getLocale()));
	}

	@Override
	public void init(CompositeActor dialogActor) {
		super.init(dialogActor);

		itemTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		itemTable.top();
		scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(itemTable);
		scrollContainer.setScrollingDisabled(true, false);
		CompositeActor container = (CompositeActor) dialogActor.getItem("container");
		container.addActor(scrollContainer);
		scrollContainer.setSize(container.getWidth(), container.getHeight());
	}

	public interface ActionCallback {
		void onActionSelected (BotActionData action);
	}
}
