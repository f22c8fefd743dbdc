/*
 * Runnable that makes the active background of its ToggleButtonActor owner visible each time it
 * runs.
 */
package app.ui.scripts;

class ShowActorRunnable implements Runnable {
   final ToggleButtonActor owner;

   ShowActorRunnable(ToggleButtonActor owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.activeBgActor.setVisible(true);
   }
}
