package app.intro;

import app.core.EventBus;
import d.b.b.g.a.a.a_2;

class GameStartedNotifier implements Runnable {
    final IntroMovieScript owner;

    GameStartedNotifier(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Announces GAME_STARTED on the event bus, then queues the fadeActor action.
        EventBus.fire("GAME_STARTED");
        owner.game.getPlayScreen().hud.fadeActor.addAction(a_2.b(1.0f));
    }
}
