/*
 * Holds the shared state and lookups for one asteroid, built from its string id. init parses the
 * numeric id, lets the subclass load its type data, seeds the depth from that number, lets the
 * subclass load events and unlocks two boss ids. Most price and timing getters read the type group
 * chosen by the id's first character, and return null or -1 when no group matches. Subclasses fill
 * probabilities, candidates and blocks, which getTopKeys and pickCandidate then read.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidRarityTypesVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTypeGroupVO;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;

import app.core.EventBus;
import app.world.block.SpellBlock;
import app.util.MapSorter;
import app.number.BigNumber;

import java.util.HashMap;
import java.util.Set;

public abstract class AbstractAsteroid {
   protected static int startCount = 30;
   protected static int maxCount = 40;
   protected String asteroidId;
   protected int idNumber;
   protected AsteroidRarityTypesVO rarity;
   protected int depth;
   protected HashMap<String, Float> probabilities;
   protected int failedCount;
   protected int extraCount;
   /**
    * Output of getTopKeys: every call writes into this same three-slot array and returns it.
    */
   protected String[] pickedNames = new String[3];
   /**
    * Blocks already created, keyed by index; pickCandidate rejects any index that is present here.
    */
   protected HashMap<Integer, AsteroidBlock> blocks = new HashMap<>();
   /**
    * Indexes that pickCandidate draws from when choosing where the next block goes.
    */
   protected Array<Integer> candidates = new Array<>();

   private void unlockBossAsteroids() {
      EventBus.getGame().unlockManager.unlock("alien-boss");
      EventBus.getGame().unlockManager.unlock("water-boss");
   }

   // The id number is the digits after the second character plus that character's code.
   private void parseIdNumber() {
      // Needs an id of at least three characters whose tail from index 2 is all digits, or
      // parseInt throws. Example: "XY12" gives 12 plus the code of 'Y' (89), so 101.
      char[] chars = this.asteroidId.toCharArray();
      int offset = chars[1];
      String digits = "";

      for(int i = 2; i < chars.length; ++i) {
         digits = digits + chars[i];
      }

      this.idNumber = Integer.parseInt(digits) + offset;
   }

   public void init(String id) {
      this.asteroidId = id;
      // Order matters: computeDepth seeds its random draw with idNumber, so the id has to be
      // parsed before it runs.
      this.parseIdNumber();
      this.loadTypeData();
      this.computeDepth();
      this.loadEvents();
      // Runs on every init, so the two boss ids are unlocked whenever any asteroid is initialised.
      this.unlockBossAsteroids();
   }

   public abstract void loadTypeData();

   protected abstract void loadEvents();

   public abstract void onProbed();

   public AsteroidTypeGroupVO getTypeGroup() {
      // Keyed by the id's first character as a one-letter string; returns null when no group uses
      // that letter.
      return EventBus.getGame().gameData.typeGroups.get(Character.toString(this.asteroidId.charAt(0)));
   }

   public String getId() {
      return this.asteroidId;
   }

   /** Same as getTypeGroup: the config of the asteroid's type group, under the name the mining callers use. */
   public AsteroidTypeGroupVO getConfig() {
      return this.getTypeGroup();
   }

   public int getIdNumber() {
      return this.idNumber;
   }

   public AsteroidRarityTypesVO getRarity() {
      return this.rarity;
   }

   public abstract String getCategory();

   public abstract String getName();

   public abstract LocationSetVO getLocation();

   public abstract Array<String> getNameList();

   public int getDepth() {
      return this.depth;
   }

   /** Same as getDepth, under the name the zones and the mine use. */
   public int getDepth2() {
      return getDepth();
   }

   public AsteroidTimingVO.PriceVO getFinishPrice() {
      // A null group yields null instead of a price; getTypeGroup is looked up twice.
      return this.getTypeGroup() == null?null:this.getTypeGroup().getFinishProbingPrice();
   }

   public String[] getTopKeys() {
      int count = 0;

      // Walks the keys of the map MapSorter returns for the probabilities, in that map's order,
      // and copies at most the first three into pickedNames. With fewer than three keys, the
      // remaining slots keep null or whatever an earlier call wrote.
      for(String key : (Set<String>)MapSorter.sortByValueDescending(this.getProbabilities()).keySet()) {
         if(count < 3) {
            this.pickedNames[count] = key;
            count++;
         }
      }

      return this.pickedNames;
   }

   public int getProbingCoinCost() {
      return this.getTypeGroup() == null?-1:this.getTypeGroup().getProbingCoinPrice();
   }

   public float getProbingTime() {
      return this.getTypeGroup() == null?-1.0F:this.getTypeGroup().getProbingTime();
   }

   /** Same as getProbingTime, under the name the observatory uses; special asteroids override it. */
   public float getProbingTime2() {
      return getProbingTime();
   }

   public com.badlogic.gdx.graphics.Color getColor() {
      return this.getRarity().getColor();
   }

   public String getTitle() {
      return this.getRarity().getTitle();
   }

   public AsteroidTimingVO.PriceVO getTravelPrice() {
      return this.getTypeGroup() == null?null:this.getTypeGroup().getTravelVO().getPriceVO();
   }

   public int getTravelTime() {
      return this.getTypeGroup() == null?-1:this.getTypeGroup().getTravelVO().getTime();
   }

   public abstract String getDescription();

   public void computeDepth() {
      AsteroidTypeGroupVO typeGroup = this.getTypeGroup();
      // Unlike the getters above, there is no null check here, so a missing type group throws. The
      // draw lies between the group's minimum and maximum depth and is seeded with idNumber.
      this.depth = EventBus.getGame().random.randomInRange(this.getIdNumber(), typeGroup.getDepthRange().getMin(), typeGroup.getDepthRange().getMax());
   }

   public abstract BigNumber createBlock(int index);

   public abstract SpellBlock createModel(int index);

   /**
    * Returns -1 when there are no candidates, when candidates.contains returns false, or when a block
    * already exists at the chosen value. The last two cases also increment failedCount.
    */
   public int pickCandidate(int seed) {
      int candidate;
      int index;
      if(this.candidates.size <= 0) {
         candidate = -1;
      } else {
         // Draws a position in 0..size-1 from the given seed, so every entry in the candidate list
         // can be picked.
         index = EventBus.getGame().random.randomInRange(seed, 0, this.candidates.size - 1);
         candidate = this.candidates.get(index).intValue();
         if(!this.candidates.contains(Integer.valueOf(candidate), false)) {
            failedCount += 1;
            candidate = -1;
         } else if(this.blocks.containsKey(candidate)) {
            failedCount += 1;
            candidate = -1;
         }
      }

      return candidate;
   }

   public HashMap<String, Float> getProbabilities() {
      return this.probabilities;
   }

   /** Same as getProbabilities, under the name the mine uses. */
   public HashMap<String, Float> getProbabilities2() {
      return getProbabilities();
   }
}
