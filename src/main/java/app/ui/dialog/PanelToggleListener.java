/*
 * Switches the visible location panel in LocationBadgeDialog. It hides both the last and the
 * current panel, shows this listener's panel and records it as the current one, then stores this
 * listener's id as the dialog's location name.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class PanelToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final LocationBadgeDialog owner;
   final CompositeActor panel;
   final String selectedId;

   PanelToggleListener(LocationBadgeDialog owner, CompositeActor panel, String selectedId) {
      this.owner = owner;
      this.panel = panel;
      this.selectedId = selectedId;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      // The click sound is skipped while the dialog's initializing flag is set, so clicks fired
      // during setup stay silent.
      if(!this.owner.initializing) {
         EventBus.getGame().soundManager.play("button_click");
      }

      if(this.owner.lastLocationActor != null) {
         this.owner.lastLocationActor.setVisible(false);
      }

      if(this.owner.locationActor != null) {
         this.owner.locationActor.setVisible(false);
      }

      this.owner.locationActor = this.panel;
      this.panel.setVisible(true);
      this.owner.locationName = this.selectedId;
   }
}
