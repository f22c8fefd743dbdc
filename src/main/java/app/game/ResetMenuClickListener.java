/*
 * Runs the base ClickListener handling first, then hides the settings panel if its animating flag
 * is set, opens the quest dialog and plays the click sound.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetMenuClickListener extends ClickListener {
   final MenuScreen owner;

   ResetMenuClickListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      // The panel is hidden only while its animating flag is true; otherwise the quest dialog
      // opens over it as it is.
      if (this.owner.settingsPanel.animating) {
         this.owner.settingsPanel.hide();
      }

      this.owner.context.ui.questDialog.show();
      EventBus.getGame().sounds.play("button_click");
   }
}
