package app.render;

import d.b.a.a.f_2;

/**
 * Only removes the entity from the engine. It is not returned to the pool.
 */
class RemoveActionTask implements Runnable {
   final SpecialEffects owner;
   final f_2 action;

   RemoveActionTask( SpecialEffects owner, f_2 action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
        this.owner.gameContext.engine.removeEntity(this.action);
   }
}
