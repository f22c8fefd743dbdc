/*
 * Plays the click sound and hides its dialog when a press is released, then lets ClickListener
 * finish its own touch-up handling.
 */
package app.ui.dialog;

import app.core.EventBus;

class CloseClickListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

   final BaseDialog dialog;

   CloseClickListener2(BaseDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
      EventBus.getGame().sounds.play("button_click");
      this.dialog.hide();
      super.touchUp(event, x, y, pointer, button);
   }
}
