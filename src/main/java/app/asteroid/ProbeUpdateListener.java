/*
 * Request callback for an AsteroidMine. It copies the visit count, and the bonus count when
 * present, from an Integer array response, then finishes the visit only if the owner's movieJumped
 * flag is set.
 */
package app.asteroid;

import app.guild.api.RequestCallback;

class ProbeUpdateListener implements RequestCallback {
   final AsteroidMine owner;

   ProbeUpdateListener(AsteroidMine owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onSuccess(Object response) {
      Integer[] counts = (Integer[])response;
      this.owner.visitCount = counts[0];
      // A null second element leaves the previous bonusCount in place.
      if(counts[1] != null) {
         owner.bonusCount = counts[1];
      }

      if(owner.movieJumped) {
         owner.finishVisit();
         owner.showVisitorDialog();
      }

   }

   @Override
   public void onStart(Object response) {
   }

   @Override
   public void onError(Object response) {
   }
}
