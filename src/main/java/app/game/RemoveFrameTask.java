/*
 * When run, removes the given label from its parent group, and so from the stage it was on.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class RemoveFrameTask implements Runnable {
   final GameScreen screen;
   final Label actor;

   RemoveFrameTask(GameScreen screen, Label actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
