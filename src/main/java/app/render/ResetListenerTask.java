/*
 * Runnable that, when run, sets the owner's triggered flag back to false.
 */
package app.render;

class ResetListenerTask implements Runnable {
   final SpecialEffects owner;

   ResetListenerTask( SpecialEffects owner ) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.triggered = false;
   }
}
