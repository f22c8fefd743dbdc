package app.render;

import app.game.core.components.ParticleEffectComponent;
import d.b.a.a.f_2;

/**
 * Same steps as ConfirmActionTask: component, then engine removal, then return to the pool, in
 * that order.
 */
class ConfirmActionRetryTask implements Runnable {
   final SpecialEffects owner;
   final f_2 action;

   ConfirmActionRetryTask( SpecialEffects owner, f_2 action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      action.b( ParticleEffectComponent.class );
      this.owner.gameContext.engine.removeEntity( action );
      this.owner.entityPool.free( action, true );
   }
}
