package app.game;

import d.b.b.g.a.b.g_2;

/**
 * Wraps actor.remove() as a Runnable, so the removal can be scheduled instead of done immediately.
 */
class RemoveActorTask implements Runnable {
   final GameScreen screen;
   final g_2 actor;

   RemoveActorTask(GameScreen screen, g_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
