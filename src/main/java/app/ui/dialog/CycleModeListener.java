/*
 * Cycles the warehouse dialog's sort mode through 0, 1 and 2 on each click, then calls showChests
 * so the dialog redraws with the new mode.
 */
package app.ui.dialog;

class CycleModeListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final WarehouseDialog owner;

   CycleModeListener(WarehouseDialog owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      WarehouseDialog dialog = this.owner;
      // Example: mode 2 becomes 3 here and the check below resets it to 0, while modes 0 and 1
      // just advance by one.
      dialog.sortMode = dialog.sortMode + 1;
      // wraps back to the first mode after the third one
      if(this.owner.sortMode > 2) {
         this.owner.sortMode = 0;
      }

      this.owner.showChests();
   }
}
