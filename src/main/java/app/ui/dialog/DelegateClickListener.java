package app.ui.dialog;

class DelegateClickListener extends d.b.b.g.a.c.f_2 {

   final WinterTaleReader target;

   DelegateClickListener(WinterTaleReader target) {
      this.target = target;
   }

   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      // After the base click handling, the target is taken off the stage.
      super.clicked(event, x, y);
      this.target.removeFromStage();
   }
}
