/*
 * Runnable that, when run, asks its SpecialEffects owner to remove the beam of the stored action
 * entity at the stored row and column.
 */
package app.render;

import com.badlogic.ashley.core.Entity;

class ActionWithIndexTask implements Runnable {
   final SpecialEffects owner;
   final Entity action;
   final int row;
   final int column;

   ActionWithIndexTask( SpecialEffects owner, Entity action, int row, int column ) {
      this.owner = owner;
      this.action = action;
      this.row = row;
      this.column = column;
   }

   @Override
   public void run() {
      this.owner.removeBeam( this.action, this.row, this.column );
   }
}
