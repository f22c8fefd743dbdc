package app.ui.dialog;

import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import app.game.GameScreen;
import game.dialog.manager.DialogManager;
import app.util.ViewportHelper;
import d.b.b.g.a.b.B;
import d.b.b.g.a.b.b_2;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;
import d.b.b.g.a.b.m;
import d.b.b.g.a.c.r;

/**
 * Lists the bot's learned active actions; choosing one hides the dialog and sends that action.
 */
public class BuilderActionsDialog extends BaseDialog {

	private m scrollPane;
	private B table;

	public BuilderActionsDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		table = new B();
		table.v();
		scrollPane = new m(table);
		scrollPane.a(true, false);
		CompositeActor containerActor = (CompositeActor) actor.getItem("container");
		containerActor.addActor(scrollPane);
		scrollPane.setSize(containerActor.getWidth(), containerActor.getHeight());
	}

	public void showActions(BotBuildingScript script, float Y, ActionCallback callback) {
		table.clear();
		for (BotActionData costData : getGame().gameData.botActions) {
			String id = costData.getId();
			// only learned active actions are listed
			if (getGame().userData.getBotData(script.selectedSlot2).learnedActions.a(id, false)) {
				if (costData.getType() == BotActionData.ActionType.active) {
					CompositeActor row = getGame().sceneLoader.loadItem("builderActionItem");
					b_2 cell = table.a(row);
					cell.b(10.0f);
					cell.n();
					d_2 img = (d_2) row.getItem("img");
					img.a(new r(EventBus.getGame().resourceManager.getTextureRegion(costData.getRegion())));
					g_2 lbl = (g_2) row.getItem("name");
					lbl.a(costData.getTitle());
					// Leaves the action click listener as the only listener on the row.
					row.clearListeners();
					row.addListener(new BotActionClickListener(this, script, id, callback));
				}
			}
		}


		// Tablets use Y as given, and phones add 25 scaled by width. Any other device type keeps
		// the current Y.
		if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
			setActorY(Y);
		} else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
			setActorY(Y + ViewportHelper.scaleWidth(25));
		}
		// Positioned before show2, and the screen is refreshed only after the dialog is shown.
		super.show2();
		screen.refresh();
	}

	public interface ActionCallback {
		void onActionSelected();
	}
}
