/*
 * Click handler for one builder action row. It hides the dialog first and then has the bot script
 * send the row's action id along with the callback. The callback is only passed on; calling it is
 * left to sendBotAction.
 */
package app.ui.dialog;

import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;

class BotActionClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BuilderActionsDialog dialog;
    final BotBuildingScript script;
    final String actionId;
    final BuilderActionsDialog.ActionCallback callback;

    BotActionClickListener(BuilderActionsDialog dialog, BotBuildingScript script, String actionId, BuilderActionsDialog.ActionCallback callback) {
        this.dialog = dialog;
        this.script = script;
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.hide();
        this.script.sendBotAction(this.actionId, this.callback);
    }
}
