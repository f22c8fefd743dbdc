package app.game;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ResetMenuClickListener extends f_2 {
   final MenuScreen owner;

   ResetMenuClickListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      // Base handling runs first here, before the panel collapse and the button reset.
      super.clicked(event, x, y);
      // hide() is called only when the panel is expanded.
      if (this.owner.context.ui.userPanel.expanded) {
         this.owner.context.ui.userPanel.hide();
      }

      this.owner.context.ui.googlePlayButton.reset();
      EventBus.getGame().sounds.play("button_click");
   }
}
