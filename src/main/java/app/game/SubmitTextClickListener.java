/*
 * Toggles the settings panel on click: while its animating flag is set the panel is only hidden;
 * otherwise the profile username, shortened if long, is written into it, the panel is shown and
 * the click sound plays. A null or empty username is replaced by the default name from playerInfo.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SubmitTextClickListener extends ClickListener {
   final MenuScreen owner;

   SubmitTextClickListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      SettingsPanel panel = this.owner.settingsScript;
      if (panel.animating) {
         panel.hide();
      } else {
         if (EventBus.getGame().profile.getUsername() != null && !EventBus.getGame().profile.getUsername().isEmpty()) {
            // Names of up to 14 characters are shown whole; a 20-character name takes the else
            // branch and shows as 16 characters, 13 of its own plus three dots.
            if (EventBus.getGame().profile.getUsername().length() < 15) {
               this.owner.settingsScript.setUsername(EventBus.getGame().profile.getUsername());
            } else {
               // long names are cut to 13 characters and marked with an ellipsis
               panel = this.owner.settingsScript;
               StringBuilder shortened = new StringBuilder();
               shortened.append(EventBus.getGame().profile.getUsername().substring(0, 13));
               shortened.append("...");
               panel.setUsername(shortened.toString());
            }
         } else {
            panel = this.owner.settingsScript;
            panel.setUsername(this.owner.context.playerInfo.getDefaultUsername());
         }

         this.owner.settingsScript.show();
         EventBus.getGame().sounds.play("button_click");
      }
   }
}
