/*
 * Runnable that, when run, only removes its action entity from the owner's engine, leaving its
 * components and the particle list alone.
 */
package app.render;

import com.badlogic.ashley.core.Entity;

class RemoveActionTask implements Runnable {
   final SpecialEffects owner;
   final Entity action;

   RemoveActionTask( SpecialEffects owner, Entity action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
        this.owner.gameContext.engine.removeEntity(this.action);
   }
}
