/*
 * Runnable that hides the full view of its DiscoveryPanelScript owner each time it runs.
 */
package app.ui.scripts;

class HideActorRunnable implements Runnable {
   final DiscoveryPanelScript owner;

   HideActorRunnable(DiscoveryPanelScript owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.fullView.setVisible(false);
   }
}
