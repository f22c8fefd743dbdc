package app.ui.scripts;

class ButtonClickListener extends d.b.b.g.a.c.f_2 {
   final DiscoveryPanelScript owner;

   ButtonClickListener(DiscoveryPanelScript owner) {
      this.owner = owner;
   }

   /**
    * Click handling here only calls through to the base class.
    */
   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      super.clicked(event, x, y);
   }
}
