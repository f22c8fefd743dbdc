/*
 * Handles a click on the HUD's leave-asteroid button. It plays the click sound, then either
 * refuses to leave a special asteroid whose block index is still low, or opens a confirmation
 * dialog whose ConfirmLeaveListener starts mining when accepted.
 */
package app.ui.scripts;

import app.asteroid.SpecialAsteroid;
import app.core.EventBus;

class AsteroidLeaveListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final HudButtonsScript parent;

    AsteroidLeaveListener(HudButtonsScript parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        // The limit is getDepth2() * 9 - 1; for example, a getDepth2() of 3 gives 26, so block
        // indices 0 to 25 show the info dialog instead of the confirmation.
        if ((EventBus.getGame().getPlayScreen().getAsteroidLocation().getAsteroid() instanceof SpecialAsteroid) && EventBus.getGame().getPlayScreen().getAsteroidLocation().getCurrentBlockIndex() < (EventBus.getGame().getPlayScreen().getAsteroidLocation().getAsteroid()).getDepth2() * 9 - 1) {
            EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$DIALOGUE_SPECIAL_ASTEROID_RETURN"), EventBus.translate("$CD_ATTENTION"));
        } else {
            EventBus.getGame().ui.confirmDialog.showWithCallback(EventBus.translate("$CD_LBL_ARE_YOU_SURE_LEAVE_ASTEROID"), EventBus.translate("$O2D_LBL_CONFIRMATION"), new ConfirmLeaveListener(this));
        }
    }
}
