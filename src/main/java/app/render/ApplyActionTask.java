/*
 * Runnable that, when run, sets the value of its action entity to 1f through the owning
 * SpecialEffects.
 */
package app.render;

import com.badlogic.ashley.core.Entity;

class ApplyActionTask implements Runnable {
   final SpecialEffects owner;
   final Entity action;

   ApplyActionTask( SpecialEffects owner, Entity action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      this.owner.setEntityValue( this.action, 1f );
   }
}
