package app.ui.dialog;

import app.core.EventBus;

class TouchUpCloseListener extends d.b.b.g.a.c.f_2 {
   final PumpkinBoostDialog panel;

   TouchUpCloseListener(PumpkinBoostDialog panel) {
      this.panel = panel;
   }

   @Override
   public void touchUp(d.b.b.g.a.f_2 event, float x, float y, int pointer, int button) {
      EventBus.getGame().soundManager.play("button_click");
      // Runs on touch release. Travel opens before this dialog hides, and then default handling
      // runs.
      this.panel.openTravel();
      this.panel.hide();
      super.touchUp(event, x, y, pointer, button);
   }
}
