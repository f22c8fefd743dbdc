/*
 * When run, detaches the given image from its parent group, and so from the stage it was on.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PopupRemoveTask implements Runnable {
   final GameScreen screen;
   final Image actor;

   PopupRemoveTask(GameScreen screen, Image actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
