package app.game;

import d.b.b.g.a.b.d_2;

/**
 * The actor stays in place until run() removes it.
 */
class PopupDismissTask implements Runnable {
   final GameScreen screen;
   final d_2 actor;

   PopupDismissTask(GameScreen screen, d_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
