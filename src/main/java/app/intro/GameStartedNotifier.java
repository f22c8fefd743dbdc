/*
 * Marks the intro as shown on the player, fires GAME_STARTED on the event bus and fades the HUD
 * fade actor in over one second.
 */
package app.intro;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameStartedNotifier implements Runnable {
    final IntroMovieScript owner;

    GameStartedNotifier(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.player.setIntroShown(true);
        EventBus.fire("GAME_STARTED");
        owner.game.getPlayScreen().hud.fadeActor.addAction(Actions.fadeIn(1.0f));
    }
}
