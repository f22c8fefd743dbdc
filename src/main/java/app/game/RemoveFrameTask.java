package app.game;

import d.b.b.g.a.b.g_2;

/**
 * Building this task has no effect on the actor; removal happens only in run().
 */
class RemoveFrameTask implements Runnable {
   final GameScreen screen;
   final g_2 actor;

   RemoveFrameTask(GameScreen screen, g_2 actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
