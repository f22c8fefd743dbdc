/*
 * Keeps a warehouse item's earning label in step with its amount slider, recomputing it on every
 * change event.
 */
package app.ui.scripts;

class CostUpdateListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener {
   final WarehouseItemPanel owner;

   CostUpdateListener(WarehouseItemPanel owner) {
      this.owner = owner;
   }

   @Override
   public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
      int value = this.owner.amountChanger.getValue();
      // Earning is amount times the material's unit cost: 3 items at cost 5 show "15".
      this.owner.earningLabel.setText("" + value * this.owner.game.gameData.materials.get(this.owner.itemId).getCost());
   }
}
