package app.game;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

/**
 * Base click handling runs first, then the click sound, then the HUD sound refresher.
 */
class ButtonSoundRefreshListener extends f_2 {
   final MenuScreen owner;

   ButtonSoundRefreshListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().sounds.play("button_click");
      EventBus.getGame().hud.soundRefresher.refresh();
   }
}
