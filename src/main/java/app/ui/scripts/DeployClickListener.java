/*
 * Turns a click on a toggle button into a selection: it plays the click sound and passes the
 * button's index to the owner's callback.
 */
package app.ui.scripts;

import app.core.EventBus;

class DeployClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final ToggleButtonActor owner;

   DeployClickListener(ToggleButtonActor owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().sounds.playSound("button_click");
      this.owner.callback.onSelect(this.owner.index);
   }
}
