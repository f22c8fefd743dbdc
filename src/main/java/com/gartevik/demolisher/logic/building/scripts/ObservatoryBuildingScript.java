/*
 * Runs an observatory building: it picks asteroid codes, runs probing and travel timers through
 * the player's scheduler, charges their costs, and shows animations and parts that depend on the
 * level. Travel uses a timer key built from the building's uID, while probing uses one fixed key.
 * onFire receives expiries, and onEvent registers this script again as the callback when the
 * scheduler asks for a report on either key. The selected and mining asteroids live on the
 * player's selection and are copied to the asteroid map's pending asteroid and the HUD. On
 * creation, ensureUid fills the upgrade dialog and picks a default asteroid if none is selected.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ObservatoryDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import app.game.Prefs;
import app.core.EventBus;
import app.scene.composite.BlockItem;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;
import app.timer.TimerCallback;
import app.asteroid.AbstractAsteroid;

import java.util.HashMap;

public class ObservatoryBuildingScript extends TopgroundBuildingScript implements TimerCallback {
   /**
    * Static, so every instance shares it, and each constructor rebuilds it. It holds the character
    * set for each code position after the group prefix: letters, then digits twice.
    */
   public static Array<char[]> charSets;
   private static final char[] letters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
   private static final char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

   public ObservatoryBuildingScript() {
      this.spriteName = "observatoryBuilding";
      this.initCharSets();
   }

   private void refreshDialog() {
      // The upgrade button is disabled once the player owns at least one building of this
      // blueprint id. The cast requires buildingView to be a BuildingDialog2.
      if (EventBus.getGame().player.countBuildings(this.blueprintVO.id) > 0) {
         ((com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2)this.buildingView).disableUpgradeButton();
      }

   }

   // Codes are the group prefix, one letter and two digits; codes already taken are skipped.
   private Array<String> buildFreeCodes() {
      // Builds up to 26 × 10 × 10 = 2600 candidates in order: with prefix 'X' they run "XA00",
      // "XA01" … "XZ99". A candidate is free when player.codes() has no key equal to it. The word
      // buffer is reused, and new String copies its current characters each time.
      Array<String> freeCodes = new Array();
      char prefix = EventBus.getGame().player.selection().getCodePrefix();
      char[] word = new char[4];
      word[0] = prefix;
      char[] letterSet = letters;
      int letterCount = letterSet.length;

      for(int letterIndex = 0; letterIndex < letterCount; ++letterIndex) {
         char l = letterSet[letterIndex];
         word[1] = l;
         char[] firstDigitSet = digits;
         int firstDigitCount = firstDigitSet.length;

         for(int firstDigitIndex = 0; firstDigitIndex < firstDigitCount; ++firstDigitIndex) {
            char d1 = firstDigitSet[firstDigitIndex];
            word[2] = d1;
            char[] secondDigitSet = digits;
            int secondDigitCount = secondDigitSet.length;

            for(int secondDigitIndex = 0; secondDigitIndex < secondDigitCount; ++secondDigitIndex) {
               char d2 = secondDigitSet[secondDigitIndex];
               word[3] = d2;
               String fullWord = new String(word);
               if (!EventBus.getGame().player.codes().containsKey(fullWord)) {
                  freeCodes.add(fullWord);
               }
            }
         }
      }

      return freeCodes;
   }

   private int countCodes() {
      // 26 × 10 × 10 = 2600 codes per group. Both getTotalCodes and checkGroupCleared rely on this
      // count.
      return letters.length * digits.length * digits.length;
   }

   private void assignDefaultAsteroid() {
      // Acts only while nothing is selected (the empty string). While the first id in asteroidIds
      // is unvisited, that asteroid is chosen; after that, a random free code from the current
      // prefix group is chosen.
      if (EventBus.getGame().player.selection().getSelectedAsteroid().equals("")) {
         boolean notVisited = this.isNotVisited();
         String code;
         if (notVisited) {
            code = EventBus.getGame().data.asteroidIds.get(0);
         } else {
            code = new String(this.pickRandomCode());
         }

         this.selectAsteroid(code);
      }
   }

   private void applySegmentResource() {
      ((AsteroidMineData)this.game.player.getAsteroidMineData()).setSegmentMinedResource(this.game.world().asteroidMap().createSegmentResources());
   }

   private void initCharSets() {
      charSets = new Array();
      charSets.add(letters);
      charSets.add(digits);
      charSets.add(digits);
   }

   private void updateAnimations() {
      // lNum is the 1-based level. currentLevel 2 gives lNum 3, which shows the botAnim3 model;
      // levels 1 and 2 share botAnim1-2. The telescope clip is "lvl-" + lNum, for example "lvl-2".
      int lNum = this.buildingVO.currentLevel + 1;
      BlockItem botModel12 = this.view.grids.get("botAnim1-2");
      BlockItem botModel3 = this.view.grids.get("botAnim3");
      ItemData animData;
      if (lNum == 3) {
         botModel12.visible = false;
         botModel3.visible = true;
         animData = this.view.findItem("botAnim3");
         this.view.animStates.get(animData).setAnimation(0, "observatory-lvl-3", true);
      } else {
         botModel12.visible = true;
         botModel3.visible = false;
         animData = this.view.findItem("botAnim1-2");
         this.view.animStates.get(animData).setAnimation(0, "observatory-lvl-1-2", true);
      }

      ItemData telescopeAnimData = this.view.findItem("telescopeAnim");
      this.view.animStates.get(telescopeAnimData).setAnimation(0, "lvl-" + lNum, true);
   }

   private void updatePartVisibility() {
      // Level 0 hides all eight parts. Level 1 shows paper2, redWires and rightBase. Level 2 shows
      // the other five and leaves the level-1 parts untouched. Any other level changes nothing.
      switch(this.buildingVO.currentLevel) {
      case 0:
         this.view.grids.get("paper2").visible = false;
         this.view.grids.get("redWires").visible = false;
         this.view.grids.get("rightBase").visible = false;
         this.view.grids.get("paper1").visible = false;
         this.view.grids.get("chair").visible = false;
         this.view.grids.get("leftTube").visible = false;
         this.view.grids.get("bottomGear").visible = false;
         this.view.grids.get("rightTube").visible = false;
         break;
      case 1:
         this.view.grids.get("paper1").visible = false;
         this.view.grids.get("chair").visible = false;
         this.view.grids.get("leftTube").visible = false;
         this.view.grids.get("bottomGear").visible = false;
         this.view.grids.get("rightTube").visible = false;
         this.view.grids.get("paper2").visible = true;
         this.view.grids.get("redWires").visible = true;
         this.view.grids.get("rightBase").visible = true;
         break;
      case 2:
         this.view.grids.get("paper1").visible = true;
         this.view.grids.get("chair").visible = true;
         this.view.grids.get("leftTube").visible = true;
         this.view.grids.get("bottomGear").visible = true;
         this.view.grids.get("rightTube").visible = true;
      }

   }

   public AsteroidTimingVO.PriceVO getTravelPrice() {
      // The price comes from whichever asteroid the map currently holds as current, not from the
      // selected one.
      AbstractAsteroid asteroid = EventBus.getGame().world().asteroidMap().currentAsteroid();
      return asteroid.getTravelPrice();
   }

   public String getTimerKey() {
      // Including the uID gives each observatory its own travel timer, unlike the fixed probing
      // key.
      return this.getVO().uID + "observatoryTimer";
   }

   public boolean canAffordProbing() {
      AbstractAsteroid asteroid = EventBus.getGame().world().asteroidMap().currentAsteroid();
      PriceVO priceVO = new PriceVO(asteroid.getProbingCoinCost());
      return this.game.player.canAfford(priceVO);
   }

   public boolean isProbing() {
      return EventBus.getGame().player.scheduler().isRunning(this.getProbingTimerKey());
   }

   public boolean isNotVisited() {
      // Only the first id in asteroidIds is checked. Until that asteroid is visited,
      // selectAsteroid dispatches no state change.
      return !EventBus.getGame().asteroidStates.isVisited(EventBus.getGame().data.asteroidIds.get(0));
   }

   public boolean isTravelling() {
      return EventBus.getGame().player.scheduler().isRunning(this.getTimerKey());
   }

   public void onTravelArrived() {
      // The destination becomes current before finishVisit and applySegmentResource, so both of
      // those calls run with it as the current asteroid.
      EventBus.getGame().world().asteroidMap().setCurrentAsteroid(EventBus.getGame().player.selection().getMiningAsteroid());
      EventBus.getGame().world().asteroidMap().finishVisit();
      this.applySegmentResource();
      // The asteroid travelled to becomes the selected one, which the VISITED event marks and dates.
      String probedId = EventBus.getGame().player.selection().getSelectedAsteroid();
      this.selectAsteroid(EventBus.getGame().player.selection().getMiningAsteroid());
      EventBus.dispatch("ASTEROID_STATE_CHANGED", AsteroidState.VISITED);
      // A probe still running keeps its code selected, as the locked wheel does, so its end records
      // that code; SEARCH shows it probing again.
      if (this.isProbing()) {
         // Puts the probed code back as both the selection and the pending asteroid, then binds
         // the observatory panel to this building again.
         EventBus.getGame().player.selection().setSelectedAsteroid(probedId);
         EventBus.getGame().world().asteroidMap().setPendingAsteroid(probedId);
         EventBus.getGame().ui.getObservatoryPanel().setBuilding(this);
      }
   }

   public void consumeTravelCost() {
      // Removes the material without checking stock; startTravel does its own check before
      // removing the same price.
      AsteroidTimingVO.PriceVO priceVO = this.getTravelPrice();
      int count = priceVO.getCount();
      String material = priceVO.getMaterial();
      EventBus.getGame().player.removeMaterial(material, count);
      EventBus.getGame().hud.refresh();
   }

   public boolean checkAllAsteroidsCleared() {
      // Everything counts as cleared when the visited count equals groups × 2600; with 3 groups
      // that is 7800.
      if (EventBus.getGame().asteroidStates.countVisited() == this.getTotalCodes()) {
         EventBus.getGame().ui.messages.show(EventBus.translate("$CD_CLEARED_ALL_AVAILABLE_ASTEROIDS_MSG"), EventBus.translate("$CD_CLEARED_ALL_AVAILABLE_ASTEROIDS_TITLE"));
         return true;
      } else {
         return false;
      }
   }

   public boolean checkProbingBlocked() {
      // Shows the message and returns true so the caller can stop its action while a probe is
      // running.
      if (this.isProbing()) {
         EventBus.getGame().ui.messages.show(EventBus.translate("$CD_LBL_NOT_AVAILABLE_WHILE_PROBING"), EventBus.translate("$INFO"));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public ActionCostInfo createDialog() {
      // Returns the dialog that tryUpgrade fills; no new dialog is created here.
      return this.upgradeDialog;
   }

   public void startProbing() {
      AbstractAsteroid asteroid = EventBus.getGame().world().asteroidMap().currentAsteroid();
      PriceVO priceVO = new PriceVO(asteroid.getProbingCoinCost());
      // canAffordProbing builds the same price again from the current asteroid. Payment comes
      // before the timer starts, and the probing time is truncated: 12.9 becomes a 12 period.
      if (this.canAffordProbing()) {
         EventBus.getGame().player.payPrice(priceVO);
         EventBus.getGame().hud.refresh();
         float probTime = asteroid.getProbingTime2();
         this.startTimer(this.getProbingTimerKey(), (int)probTime);
      }

   }

   public boolean startTravel() {
      AsteroidTimingVO.PriceVO priceVO = this.getTravelPrice();
      int count = priceVO.getCount();
      String material = priceVO.getMaterial();
      // On success the timer starts with the current asteroid's travel time, the material is
      // removed, the selected asteroid becomes the mining asteroid (dispatching
      // MINING_ASTEROID_SET), and ASTEROID_TRAVEL_STARTED is fired. With too little material, only
      // a message is shown and false is returned.
      if (count <= EventBus.getGame().player.getMaterialCount(material)) {
         AbstractAsteroid asteroid = EventBus.getGame().world().asteroidMap().currentAsteroid();
         int travelTime = asteroid.getTravelTime();
         this.startTimer(this.getTimerKey(), travelTime);
         EventBus.getGame().player.removeMaterial(material, count);
         this.setMiningAsteroid(EventBus.getGame().player.selection().getSelectedAsteroid());
         EventBus.getGame().hud.refresh();
         EventBus.fire("ASTEROID_TRAVEL_STARTED");
         return true;
      } else {
         EventBus.getGame().ui.messages.show(EventBus.translate("$TEXT_NOT_ENOUGH_TO_TRAVEL"), EventBus.translate("$CD_ATTENTION"));
         return false;
      }
   }

   @Override
   public void onInitialized() {
      EventBus.getGame().ui.panels.hideAll();
      // Hides all panels before the building's own dialog is created.
      this.buildingView = new ObservatoryDialog(this);
   }

   @Override
   public boolean tryUpgrade() {
      // Runs only if the parent upgrade check passes. Price and duration come from the next
      // level's upgrade entry, at index currentLevel + 1.
      if (!super.tryUpgrade()) {
         return false;
      } else {
         this.upgradeDialog.price = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).priceVO;
         this.upgradeDialog.amount = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).upgradeDuration;
         ResourceEntry entry = new ResourceEntry();
         entry.name = EventBus.translate("$CD_LBL_ASTEROID_GROUP");
         Array<String> groups = EventBus.getGame().data.groupNames;
         int nextLvl = this.getVO().currentLevel + 1;
         String title = "";
         String value = "";

         // Each upgrade's config gives a groupIndex. The title lists the groups of levels
         // 0..nextLvl−1 and the value also adds the next level's group. For example, with
         // currentLevel 0 and groupIndex values 0 and 1, the title is the name of group 0 and the
         // value is "name of group 0, name of group 1". Each successful call appends one more
         // entry.
         for(int i = 0; i <= nextLvl; ++i) {
            int cfgIndex = this.getBlueprint().upgrades.get(i).config.getInt("groupIndex");
            if (i != nextLvl) {
               title = title + groups.get(cfgIndex) + (i == nextLvl - 1 ? "" : ", ");
            }

            value = value + groups.get(cfgIndex) + (i == nextLvl ? "" : ", ");
         }

         entry.title = title;
         entry.value = value;
         this.upgradeDialog.entries.add(entry);
         return true;
      }
   }

   @Override
   protected void ensureUid(BuildingVO dummyVO) {
      // After the uID is set, the upgrade dialog is filled and a default asteroid is chosen.
      super.ensureUid(dummyVO);
      this.tryUpgrade();
      this.assignDefaultAsteroid();
   }

   @Override
   public String[] getEvents() {
      // Adding these two names to the parent's list lets onEvent receive them.
      return ArrayUtils.concat(super.getEvents(), new String[]{"SCHEDULER_REPORT_REQUEST", "MINING_ASTEROID_SET"});
   }

   /**
    * Stores the id as both the selection and the map's pending asteroid, then refreshes the HUD.
    * The id's state is dispatched only once the first asteroid has been visited.
    */
   public void selectAsteroid(String id) {
      EventBus.getGame().player.selection().setSelectedAsteroid(id);
      EventBus.getGame().world().asteroidMap().setPendingAsteroid(id);
      EventBus.getGame().hud.refresh();
      if (!this.isNotVisited()) {
         EventBus.dispatch("ASTEROID_STATE_CHANGED", EventBus.getGame().asteroidStates.getState(id));
      }

   }

   public void setMiningAsteroid(String id) {
      // onEvent handles this event: an empty id makes the script choose a default asteroid again.
      EventBus.getGame().player.selection().setMiningAsteroid(id);
      EventBus.getGame().hud.refresh();
      EventBus.dispatch("MINING_ASTEROID_SET", id);
   }

   public boolean clearVisitedAsteroid(String id) {
      // If the id is already visited, a message starting with the id is shown and true is
      // returned; otherwise nothing is shown.
      if (EventBus.getGame().asteroidStates.isVisited(id)) {
         EventBus.getGame().ui.messages.show(id + "! " + EventBus.translate("$CD_CLEARED_VISITED_ASTEROID_MSG"), EventBus.translate("$CD_CLEARED_VISITED_ASTEROID_TITLE"));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void acquireView() {
      // Level-dependent animations and parts are applied only after the parent has acquired the
      // view they live in.
      super.acquireView();
      this.updateAnimations();
      this.updatePartVisibility();
   }

   @Override
   public Array<String> getSlotKeys() {
      // Three keys are always present. The fourth is FinishNow while the travel timer runs, Jump
      // when a mining asteroid is set, and Travel otherwise.
      Array<String> keys = new Array();
      keys.add("Upgrade");
      keys.add("Move");
      keys.add("Search");
      if (this.isTravelling()) {
         keys.add("FinishNow");
      } else if (!EventBus.getGame().player.selection().getMiningAsteroid().equals("")) {
         keys.add("Jump");
      } else {
         keys.add("Travel");
      }

      return keys;
   }

   @Override
   public float getTotalTime() {
      return 315.0F;
   }

   @Override
   public void onTick() {
   }

   @Override
   public void levelUp() {
      // After the level rises, the dialog is rebuilt for the new next level and the visuals are
      // updated to match.
      super.levelUp();
      this.tryUpgrade();
      this.updateAnimations();
      this.updatePartVisibility();
      this.refreshDialog();
   }

   public void cancelTravelTimer() {
      EventBus.getGame().player.scheduler().cancelTimer(this.getTimerKey());
      EventBus.getGame().hud.refresh();
   }

   public void finishProbingNow() {
      // The finish price is turned into a one-entry map from material to count as text; a count of
      // 3 becomes "3". If the player can afford it, the probing timer is skipped first and the
      // material is removed after. If not, a confirmation popup is shown with an
      // ObservatoryCallback.
      AsteroidTimingVO.PriceVO renderIndex = this.getRenderIndex();
      String material = renderIndex.getMaterial();
      int count = renderIndex.getCount();
      HashMap<String, String> costData = new HashMap();
      costData.put(material, Integer.toString(count));
      PriceVO priceVO = new PriceVO(costData);
      if (this.game.player.canAfford(priceVO)) {
         EventBus.getGame().player.scheduler().skipTimer(this.getProbingTimerKey());
         this.game.player.removeMaterial(material, count);
         this.game.hud.refresh();
      } else {
         this.game.ui.confirmPopup.show(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_RARE_ITEMS"), EventBus.translate("$O2D_LBL_CONFIRDIALOG"), new ObservatoryCallback(this));
      }

   }

   public AsteroidTimingVO.PriceVO getRenderIndex() {
      // Returns the current asteroid's finish price, which finishProbingNow charges.
      AbstractAsteroid asteroid = EventBus.getGame().world().asteroidMap().currentAsteroid();
      return asteroid.getFinishPrice();
   }

   @Override
   public void onRefresh() {
   }

   /** Same as getTotalCodes: how many asteroid codes exist (the log shows "visited / total"). */
   public int updateRealResources() {
      return getTotalCodes();
   }

   /** Same as finishProbingNow: a tap on the asteroid while probing offers to finish it. */
   public void findBuildingIndex() {
      finishProbingNow();
   }

   /** Same as cancelTravelTimer: the dialog's cancel button stops the travel. */
   public void stopMining() {
      cancelTravelTimer();
   }

   /** Same as onRefresh, under the name the dialog's cancel button uses. */
   public void onRefresh2() {
      onRefresh();
   }

   /** Same as setMiningAsteroid(id): the cancel button passes "" to drop the travel target. */
   public void setStatus(String id) {
      setMiningAsteroid(id);
   }

   public int getTotalCodes() {
      // The total is the number of group names times 2600 codes per group.
      return EventBus.getGame().data.groupNames.size * this.countCodes();
   }

   public char[] pickRandomCode() {
      Array<String> freeNames = this.buildFreeCodes();
      // Picks one free code uniformly from those in the current prefix group.
      String randomName = freeNames.get(MathUtils.random(0, freeNames.size - 1));
      return randomName.toCharArray();
   }

   @Override
   public void onFire(String id) {
      // When the travel timer fires, it is cancelled and then the arrival is handled. When the
      // probing timer fires, only PROBED is dispatched.
      if (id.equals(this.getTimerKey())) {
         this.cancelTravelTimer();
         this.onTravelArrived();
      } else if (id.equals(this.getProbingTimerKey())) {
         EventBus.dispatch("ASTEROID_STATE_CHANGED", AsteroidState.PROBED);
      }

   }

   @Override
   public void onEvent(String id, Object payload) {
      super.onEvent(id, payload);
      if (id.equals("MINING_ASTEROID_SET")) {
         // The payload is cast to String; an empty id means the travel target was dropped.
         String minerId = (String)payload;
         if (minerId.equals("")) {
            this.assignDefaultAsteroid();
         }
      } else if (id.equals("SCHEDULER_REPORT_REQUEST")) {
         String key = (String)payload;
         if (key.equals(this.getTimerKey())) {
            // Registers this script again as the callback for the matching key so that its expiry
            // reaches onFire.
            EventBus.getGame().player.scheduler().register(this.getTimerKey(), this);
         } else if (key.equals(this.getProbingTimerKey())) {
            EventBus.getGame().player.scheduler().register(this.getProbingTimerKey(), this);
         }
      }

   }

   public void startTimer(String key, int period) {
      // Passes this script as the TimerCallback, so onFire receives the key when the timer
      // expires.
      EventBus.getGame().player.scheduler().startTimer(key, period, this);
   }

   public boolean checkGroupCleared(char groupTier) {
      // A group counts as cleared when the visited count for that prefix reaches 2600.
      if (EventBus.getGame().asteroidStates.countVisitedWithPrefix(groupTier) == this.countCodes()) {
         EventBus.getGame().ui.messages.show(EventBus.translate("$CD_CLEARED_ALL_ASTEROIDS_IN_GROUP_MSG"), EventBus.translate("$CD_CLEARED_ALL_ASTEROIDS_IN_GROUP_TITLE"));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onLoad(Prefs prefs) {
   }

   public String getProbingTimerKey() {
      // A fixed key, so every observatory instance shares a single probing timer.
      return "probing_timer_key";
   }
}
