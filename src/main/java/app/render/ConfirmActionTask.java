package app.render;

import app.game.core.components.ParticleEffectComponent;
import d.b.a.a.f_2;

/**
 * Order matters: the particle component is handled first, then the entity leaves the engine before
 * it returns to the pool.
 */
class ConfirmActionTask implements Runnable {
   final SpecialEffects owner;
   final f_2 action;

   ConfirmActionTask( SpecialEffects owner, f_2 action ) {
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
