/*
 * Runnable that removes the given image from its parent group; an image without a parent is left
 * unchanged.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PopupDismissTask implements Runnable {
   final GameScreen screen;
   final Image actor;

   PopupDismissTask(GameScreen screen, Image actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.remove();
   }
}
