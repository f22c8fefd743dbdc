/*
 * Runnable that detaches the given label from its parent group when run, doing nothing if
 * unattached.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class RemoveActorTask implements Runnable {
   final GameScreen screen;
   final Label actor;

   RemoveActorTask(GameScreen screen, Label actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
