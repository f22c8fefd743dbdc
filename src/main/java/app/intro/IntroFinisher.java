package app.intro;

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
        // Color component M is zeroed before the fadeActor action is added.
        owner.game.getPlayScreen().hud.fadeActor.getColor().a = 0.0f;
        owner.game.getPlayScreen().hud.fadeActor.addAction(Actions.fadeIn(0.5f));
        owner.game.getPlayScreen().overlay.hide();
        // Removed last, after the world resumes and the overlay hides.
        owner.removeSelf();
    }
}
