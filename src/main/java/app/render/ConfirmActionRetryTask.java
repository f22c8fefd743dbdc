/*
 * Runnable that, when run, strips the action entity's particle effect, removes the entity from the
 * owner's engine and drops it from the owner's particle list.
 */
package app.render;

import app.game.core.components.ParticleEffectComponent;
import com.badlogic.ashley.core.Entity;

class ConfirmActionRetryTask implements Runnable {
   final SpecialEffects owner;
   final Entity action;

   ConfirmActionRetryTask( SpecialEffects owner, Entity action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      action.remove( ParticleEffectComponent.class );
      this.owner.gameContext.engine.removeEntity( action );
      // The true flag matches by identity, so only this exact entity instance is dropped.
      this.owner.particleEntities.removeValue( action, true );
   }
}
