/*
 * Click handler that plays the click sound, locks the game HUD against input, calls getModes on
 * the stored trigger action, and closes the popup dialog if it is showing.
 */
package app.ui.scripts;

import app.core.EventBus;
import game.triggers.action.TriggerAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimRewardListener extends ClickListener {
    final TriggerAction reward;
    final HelperDialogScript script;

    ClaimRewardListener(HelperDialogScript helperDialogScript, TriggerAction triggerAction) {
        this.script = helperDialogScript;
        this.reward = triggerAction;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        // Both the HUD container and its controls are disabled, so neither touch nor control input
        // reaches the HUD afterwards.
        this.script.game.getGameScreen().hud.container.setTouchable(Touchable.disabled);
        this.script.game.getGameScreen().hud.controls.disable();
        this.reward.getModes();
        // hide is called only while the popup reports itself visible.
        if (this.script.game.uiManager.popupDialog.visible) {
            this.script.game.uiManager.popupDialog.hide();
        }
    }
}
