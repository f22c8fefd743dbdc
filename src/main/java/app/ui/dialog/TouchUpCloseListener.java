/*
 * On touch-up it plays the click sound, opens the travel view from the pumpkin boost dialog and
 * hides that dialog. Because it overrides touchUp rather than clicked, it also reacts when the
 * pointer is released off the button.
 */
package app.ui.dialog;

import app.core.EventBus;

class TouchUpCloseListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final PumpkinBoostDialog panel;

   TouchUpCloseListener(PumpkinBoostDialog panel) {
      this.panel = panel;
   }

   @Override
   public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
      EventBus.getGame().soundManager.play("button_click");
      this.panel.openTravel();
      this.panel.hide();
      super.touchUp(event, x, y, pointer, button);
   }
}
