/*
 * Keeps a log of probe and visit progress for each asteroid in the saved game data, and answers
 * state queries from it. It registers with the event bus when constructed. It reacts to asteroid
 * state changes and location mode changes by creating or stamping log entries, and saves after
 * state changes. Queries read the same log map held by the game progress: an asteroid with no log
 * is LOCKED or UNPROBED depending on its unlock flag, and otherwise its state is decoded from the
 * stored value.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen;

import java.util.Date;

public class AsteroidTracker implements EventListener {
   public AsteroidTracker() {
      // Because it registers in the constructor, creating the tracker is enough for it to start
      // receiving its two events.
      EventBus.addListener(this);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"LOCATION_MODE_CHANGED", "ASTEROID_STATE_CHANGED"};
   }

   @Override
   public GameMode[] getModes() {
      return new GameMode[0];
   }

   @Override
   public void onEvent(String eventName, Object data) {
      if(eventName.equals("ASTEROID_STATE_CHANGED")) {
         AsteroidState state = (AsteroidState)data;
         switch(state) {
         case PROBED:
            // A log is created only when none exists for the probing id, so a repeated PROBED
            // event neither replaces the log nor saves again.
            if(this.getProbingLog() == null) {
               String probingId = EventBus.getGame().progress.getAsteroidData().getProbingId();
               AsteroidLogData newLog = new AsteroidLogData(probingId);
               newLog.setState(state);
               this.storeLog(newLog);
               EventBus.getGame().saver.save();
            }
            break;
         case VISITED:
            // An empty selected id means nothing is selected, so the visit is ignored and nothing
            // is saved.
            if(EventBus.getGame().progress.getAsteroidData().getSelectedId().equals("")) {
               return;
            }

            // Assumes a log already exists for the selected id, such as the one stored on PROBED;
            // without one, the next line throws.
            AsteroidLogData selectedLog = this.getSelectedLog();
            selectedLog.setDate(new Date());
            selectedLog.setState(state);
            EventBus.getGame().saver.save();
            break;
         default:
            break;
         }
      }

      if(eventName.equals("LOCATION_MODE_CHANGED")) {
         // The data is a two-element array holding the new mode, then the previous mode. Only a
         // move from EARTH to ASTEROID stamps the visit date, and that stamp is not saved here.
         Object[] modes = (Object[])data;
         LocationScreen.LocationType previousMode = (LocationScreen.LocationType)modes[1];
         LocationScreen.LocationType newMode = (LocationScreen.LocationType)modes[0];
         if(previousMode == LocationScreen.LocationType.EARTH && newMode == LocationScreen.LocationType.ASTEROID) {
            this.logVisitDate();
         }
      }

   }

   private void logVisitDate() {
      // Stamps the log of the current asteroid, not the selected one, and carries the same
      // requirement that a log already exists.
      this.lookupLog(EventBus.getGame().progress.getAsteroidData().getCurrentId()).setDate(new Date());
   }

   private AsteroidLogData getProbingLog() {
      String probingId = EventBus.getGame().progress.getAsteroidData().getProbingId();
      return this.lookupLog(probingId);
   }

   private AsteroidLogData getSelectedLog() {
      String selectedId = EventBus.getGame().progress.getAsteroidData().getSelectedId();
      return this.lookupLog(selectedId);
   }

   private void storeLog(AsteroidLogData log) {
      EventBus.getGame().progress.getAsteroidLogs().put(log.getAsteroidID(), log);
   }

   private AsteroidLogData lookupLog(String asteroidId) {
      return this.getLogById(asteroidId);
   }

   public boolean isVisited(String asteroidId) {
      // Only ids that have a log can be VISITED, since getState returns LOCKED or UNPROBED when
      // there is no log.
      return EventBus.getGame().progress.getAsteroidLogs().containsKey(asteroidId) && this.getState(asteroidId) == AsteroidState.VISITED;
   }

   public Array<String> getProbedOrVisitedIds() {
      Array<String> ids = new Array<>();

      for(AsteroidLogData log : EventBus.getGame().progress.getAsteroidLogs().values()) {
         // Compares the raw stored values against each enum's value and keeps only PROBED and
         // VISITED logs; ids come out in the map's iteration order.
         if(log.getState() != AsteroidState.PROBED.getValue() && log.getState() != AsteroidState.VISITED.getValue()) {
            continue;
         }
         ids.add(log.getAsteroidID());
      }

      return ids;
   }

   public int countVisited() {
      int count = 0;
      for(String asteroidId : EventBus.getGame().progress.getAsteroidLogs().keySet()) {
         if(this.getState(asteroidId) == AsteroidState.VISITED) {
            count++;
         }
      }
      return count;
   }

   public int countVisitedWithPrefix(char prefix) {
      int count = 0;
      for(String asteroidId : EventBus.getGame().progress.getAsteroidLogs().keySet()) {
         // The prefix is the id's first character, the same letter AbstractAsteroid uses to choose
         // a type group.
         if(this.getState(asteroidId) == AsteroidState.VISITED && prefix == asteroidId.charAt(0)) {
            count++;
         }
      }
      return count;
   }

   public int countVisitedNonCluster() {
      int count = 0;
      for(AsteroidLogData log : EventBus.getGame().progress.getAsteroidLogs().values()) {
         // Non-cluster here means a first letter other than C. Ids that progress marks as special
         // are left out of this count and of countVisitedCluster, so the two can sum to less than
         // countVisited.
         if(!Character.toString(log.getAsteroidID().charAt(0)).equals("C")
               && !EventBus.getGame().progress.isSpecialAsteroid(log.getAsteroidID())
               && EventBus.getGame().asteroidTracker.getState(log.getAsteroidID()) == AsteroidState.VISITED) {
            count++;
         }
      }
      return count;
   }

   public int countVisitedCluster() {
      int count = 0;
      for(AsteroidLogData log : EventBus.getGame().progress.getAsteroidLogs().values()) {
         if(Character.toString(log.getAsteroidID().charAt(0)).equals("C")
               && !EventBus.getGame().progress.isSpecialAsteroid(log.getAsteroidID())
               && EventBus.getGame().asteroidTracker.getState(log.getAsteroidID()) == AsteroidState.VISITED) {
            count++;
         }
      }
      return count;
   }

   public AsteroidState getState(String asteroidId) {
      AsteroidLogData log = this.getLogById(asteroidId);
      // Example: an id with no log that is not unlocked gives LOCKED; once unlocked but still
      // without a log it gives UNPROBED; after a PROBED event it has a log and yields the stored
      // state.
      return log == null?(!EventBus.getGame().progress.getAsteroidData().isAsteroidUnlocked(asteroidId)?AsteroidState.LOCKED:AsteroidState.UNPROBED):AsteroidState.getObjectByValue(log.getState());
   }

   private AsteroidLogData getLogById(String asteroidId) {
      return EventBus.getGame().progress.getAsteroidLogs().get(asteroidId);
   }
}
