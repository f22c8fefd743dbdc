/*
 * Runnable that, when run, pauses the actor held by its ActorRefComponent target.
 */
package app.render;

import app.game.core.components.ActorRefComponent;

class ReleaseTask implements Runnable {
   final SpecialEffects owner;
   final ActorRefComponent target;

   ReleaseTask( SpecialEffects owner, ActorRefComponent target ) {
      this.owner = owner;
      this.target = target;
   }

   @Override
   public void run() {
      this.target.actor.pause();
   }
}
