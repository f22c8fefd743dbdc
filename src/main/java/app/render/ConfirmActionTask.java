/*
 * Runnable that, when run, removes the action entity's particle effect component, then removes the
 * entity from the owner's engine and from its particleEntities list.
 */
package app.render;

import app.game.core.components.ParticleEffectComponent;
import com.badlogic.ashley.core.Entity;

class ConfirmActionTask implements Runnable {
   final SpecialEffects owner;
   final Entity action;

   ConfirmActionTask( SpecialEffects owner, Entity action ) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      action.remove( ParticleEffectComponent.class );
      this.owner.gameContext.engine.removeEntity( action );
      this.owner.particleEntities.removeValue( action, true );
   }
}
