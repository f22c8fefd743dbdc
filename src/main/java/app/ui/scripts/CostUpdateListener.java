package app.ui.scripts;

class CostUpdateListener extends d.b.b.g.a.c.e_2 {
   final WarehouseItemPanel owner;

   CostUpdateListener(WarehouseItemPanel owner) {
      this.owner = owner;
   }

   /**
    * Shows slider amount times the item's unit cost, e.g. 5 items at 12 give 60.
    */
   @Override
   public void a(d.b.b.g.a.c.e_2.a_2 event, d.b.b.g.a.b_2 actor) {
      int value = this.owner.amountChanger.getValue();
      this.owner.earningLabel.a("" + value * this.owner.game.gameData.materials.get(this.owner.itemId).getCost());
   }
}
