/*
 * Runnable that detaches the given image from its parent group when run, doing nothing if
 * unattached.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PopupCloseTask implements Runnable {
   final GameScreen screen;
   final Image actor;

   PopupCloseTask(GameScreen screen, Image actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
