package app.game;

import d.b.b.g.a.b.d_2;

/**
 * The actor is removed only when run() is called, not when the task is built.
 */
class PopupRemoveTask implements Runnable {
   final GameScreen screen;
   final d_2 actor;

   PopupRemoveTask(GameScreen screen, d_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
