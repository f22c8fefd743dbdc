/*
 * Adapts ChestWidget's remove callback to the warehouse dialog, passing the removed index to
 * WarehouseDialog.setSelectedIndex.
 */
package app.ui.dialog;

class SegmentSelectListener implements app.ui.widget.anim.ChestWidget.RemoveCallback {
   final WarehouseDialog owner;

   SegmentSelectListener(WarehouseDialog owner) {
      this.owner = owner;
   }

   @Override
   public void remove(int index) {
      WarehouseDialog.setSelectedIndex(this.owner, index);
   }
}
