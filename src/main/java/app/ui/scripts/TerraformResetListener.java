/*
 * Effect listener whose cancel callback sets the economy to zero, then resets and refreshes the
 * play screen UI in that order; start and finish do nothing.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.game.UiEffects;

class TerraformResetListener
        implements UiEffects.EffectListener {
    final HelperDialogScript2 owner;

    TerraformResetListener(
            HelperDialogScript2 helperDialogScript2
    ) {
        this.owner = helperDialogScript2;
    }

    @Override
    public void onCancel() {
        EventBus.getGame().getPlayScreen().economy.set(0.0f);
        this.owner.game.getPlayScreen().ui.resetUi();
        this.owner.game.getPlayScreen().ui.refreshUi();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }
}
