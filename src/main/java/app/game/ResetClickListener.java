/*
 * On click, hides the settings panel if its animating flag is set, then opens the warehouse dialog
 * and plays the click sound, and only then runs the base ClickListener handling.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetClickListener extends ClickListener {
   final MenuScreen owner;

   ResetClickListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      if (this.owner.settingsPanel.animating) {
         this.owner.settingsPanel.hide();
      }

      this.owner.context.ui.warehouseDialog.show();
      EventBus.getGame().sounds.play("button_click");
      super.clicked(event, x, y);
   }
}
