/*
 * Runs once from the scheduler and removes the owning quest's consumeAmount of its resource from
 * the stored materials.
 */
package app.quests;

import app.core.EventBus;

class ScheduledRecheck
implements Runnable {

   final HaveResourcesQuest owner;


   ScheduledRecheck(HaveResourcesQuest quest) {
      this.owner = quest;
   }

   @Override
   public void run() {
      EventBus.getGame().gameProgress.removeMaterial(this.owner.resourceId, this.owner.consumeAmount);
   }
}
