package app.render;

import d.b.a.a.f_2;

/**
 * Sets the owner's value for this entity to 1 when run.
 */
class ApplyActionTask implements Runnable {
   final SpecialEffects owner;
   final f_2 action;

   ApplyActionTask( SpecialEffects owner, f_2 action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      this.owner.setEntityValue( this.action, 1f );
   }
}
