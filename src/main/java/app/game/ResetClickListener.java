package app.game;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ResetClickListener extends f_2 {
   final MenuScreen owner;

   ResetClickListener(MenuScreen owner) {
      this.owner = owner;
   }

   /**
    * Order: collapse an expanded user panel, reset the slide animator, play the sound, and run
    * base handling last.
    */
   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      if (this.owner.context.ui.userPanel.expanded) {
         this.owner.context.ui.userPanel.hide();
      }

      this.owner.context.ui.slideAnimator.reset();
      EventBus.getGame().sounds.play("button_click");
      super.clicked(event, x, y);
   }
}
