/*
 * Runnable that makes the given image invisible; the image stays in its parent and can be shown
 * again.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class HideActorTask implements Runnable {
   final MenuScreen screen;
   final Image actor;

   HideActorTask(MenuScreen screen, Image actor) {
      this.screen = screen;
      this.actor = actor;
   }

   @Override
   public void run() {
      this.actor.setVisible(false);
   }
}
