/*
 * Click listener that runs the base ClickListener handling, then plays the button click sound and
 * refreshes the HUD of the game held by EventBus.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonSoundRefreshListener extends ClickListener {
   final MenuScreen owner;

   ButtonSoundRefreshListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().sounds.play("button_click");
      EventBus.getGame().hud.refresh();
   }
}
