package app.ui.dialog;

class CycleModeListener extends d.b.b.g.a.c.f_2 {
   final WarehouseDialog owner;

   CycleModeListener(WarehouseDialog owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      WarehouseDialog dialog = this.owner;
      dialog.sortMode = dialog.sortMode + 1;
      // wraps back to the first mode after the third one
      if(this.owner.sortMode > 2) {
         this.owner.sortMode = 0;
      }

      // Redisplays chests so the newly chosen sort mode applies. Valid modes are 0 to 2.
      this.owner.showChests();
   }
}
