package app.ui.dialog;

/**
 * Forwards the chosen index unchanged to the owning warehouse dialog.
 */
class SegmentSelectListener implements d.c_2.a_2 {
   final WarehouseDialog owner;

   SegmentSelectListener(WarehouseDialog owner) {
      this.owner = owner;
   }

   @Override
   public void a(int index) {
      WarehouseDialog.setSelectedIndex(this.owner, index);
   }
}
