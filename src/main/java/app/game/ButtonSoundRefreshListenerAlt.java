/*
 * On each click, the base ClickListener handling runs first, then the game from EventBus plays the
 * button click sound and refreshes its HUD.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonSoundRefreshListenerAlt extends ClickListener {
   final MenuScreen owner;

   ButtonSoundRefreshListenerAlt(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().sounds.play("button_click");
      EventBus.getGame().hud.refresh();
   }
}
