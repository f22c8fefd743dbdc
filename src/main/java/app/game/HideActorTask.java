package app.game;

import d.b.b.g.a.b.d_2;

/**
 * When run, this only hides the actor; unlike the removal tasks, it does not detach it.
 */
class HideActorTask implements Runnable {
   final MenuScreen screen;
   final d_2 actor;

   HideActorTask(MenuScreen screen, d_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.setVisible(false);
   }
}
