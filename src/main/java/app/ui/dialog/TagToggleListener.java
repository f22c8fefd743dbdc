/*
 * Toggles one tag filter in the warehouse dialog. A visible tag widget is hidden and its tag
 * removed from tagFilters, while a hidden one is shown and its tag added; the item listeners are
 * then refreshed and the items reloaded under the new filter set.
 */
package app.ui.dialog;

import app.ui.scripts.WarehouseTagWidget;

class TagToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final WarehouseDialog owner;
   final WarehouseTagWidget tag;

   TagToggleListener(WarehouseDialog owner, WarehouseTagWidget tag) {
      this.owner = owner;
      this.tag = tag;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if(this.tag.isVisible()) {
         this.tag.hide();
         // removeValue with false compares by identity, so findTag must return the same instance
         // that was added.
         this.owner.tagFilters.removeValue(this.owner.findTag(this.tag.getTag().getTagName()), false);
      } else {
         this.tag.show();
         this.owner.tagFilters.add(this.owner.findTag(this.tag.getTag().getTagName()));
      }

      WarehouseDialog.refreshItemListeners(this.owner, this.owner.itemListeners);
      this.owner.loadItems();
   }
}
