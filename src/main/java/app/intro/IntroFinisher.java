/*
 * Ends the flight run by IntroScene. It resumes the world, fades the HUD fade actor in from
 * transparent, hides the overlay, shows the UI and re-enables input, and only after that removes
 * the scene.
 */
package app.intro;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class IntroFinisher implements Runnable {
    final IntroScene owner;

    IntroFinisher(IntroScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().cameraControl.getTargetY();
        owner.game.world.resume();
        // Alpha is forced to zero first, so the half-second fade always starts from fully
        // transparent.
        owner.game.getPlayScreen().hud.fadeActor.getColor().a = 0.0f;
        owner.game.getPlayScreen().hud.fadeActor.addAction(Actions.fadeIn(0.5f));
        owner.game.getPlayScreen().overlay.hide();
        owner.game.getPlayScreen().ui.show();
        owner.game.input.enable();
        // the building dialogs' layers, which the flight's trigger hid (enable_building_dialogs false), show again
        EventBus.getGame().uiRoot.buildingDialogLayer.setVisible(true);
        EventBus.getGame().dialogManager.layer.setVisible(true);
        // Removal comes last, after everything the flight changed has been restored.
        owner.removeSelf();
    }
}
