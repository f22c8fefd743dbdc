package app.game;

import d.b.b.g.a.b.d_2;

/**
 * Removes the stored actor when run; until then, nothing happens to it.
 */
class PopupCloseTask implements Runnable {
   final GameScreen screen;
   final d_2 actor;

   PopupCloseTask(GameScreen screen, d_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
