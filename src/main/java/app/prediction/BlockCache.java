/*
 * Computes big-number health for mine blocks and upgrade costs, and keeps the results in HashMaps
 * on a singleton created at first use. A levelIndex is split into a level (levelIndex / 9) and a
 * block within it (levelIndex % 9), so nine indexes in a row share one level value. Cached values
 * are handed back as the map entries themselves. The build methods return shared scratch numbers,
 * which the next call to the same builder overwrites. reset drops the singleton, so the next call
 * starts over with empty maps.
 */
package app.prediction;

import app.number.BigNumber;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import d.d.a.i.event.special.location.EventLocation;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;

public class BlockCache {
  private static BlockCache instance;

  /**
   * levelBlocks is keyed by levelID + 1 and costCache by upgradeLevel + 1, while copperBlocks and
   * ironBlocks are keyed by levelIndex / 9.
   */
  private HashMap<Integer, BigNumber> levelBlocks = new HashMap();
  private HashMap<Integer, BigNumber> copperBlocks = new HashMap();
  private HashMap<Integer, BigNumber> ironBlocks = new HashMap();
  private HashMap<Integer, BigNumber> costCache = new HashMap();
  /**
   * scratchA, scratchB and scratchC carry the results of buildBlock, buildCopperBlock and
   * buildIronBlock, so a returned scratch value changes on the next call to that builder.
   */
  private BigNumber scratchA = new BigNumber();
  private BigNumber scratchB = new BigNumber();
  private BigNumber scratchC = new BigNumber();
  private BigNumber scratchD = new BigNumber();
  private BigNumber scratchE = new BigNumber();

  private BlockCache() {
  }

  /**
   * Health is baseHealth * 64 plus (baseHealth * 86 - baseHealth * 64) / niceMultiplier per level
   * step, that is baseHealth * (64 + 22 * levelID / niceMultiplier); with niceMultiplier 11 and
   * levelIndex 18 (levelID 2) this is baseHealth * 68.
   */
  public static BigNumber buildCopperBlock(int levelIndex, BigNumber baseHealth, int niceMultiplier) {
    int levelID = levelIndex / 9;
    // Only the first call for a level computes; later calls return the cached copy and ignore the
    // baseHealth and niceMultiplier they are passed, until clearCopper or reset empties the map.
    if (getInstance().copperBlocks.get(levelID) == null) {
      BigNumber minBlock = baseHealth.copy();
      minBlock.multiply(64.0F);
      BigNumber maxBlock = baseHealth.copy();
      maxBlock.multiply(86.0F);
      getInstance().scratchD.unlock();
      BigNumber multiple = maxBlock.copy();
      multiple.subtract(minBlock);
      multiple.divide((float) niceMultiplier);
      multiple.lock();
      BigNumber result = getInstance().scratchB;
      result.unlock();
      multiple.unlock();
      result.set(minBlock);
      multiple.multiply(levelID);
      result.add(multiple);
      result.lock();
      multiple.lock();
      // The cache keeps a locked copy, as buildIronBlock keeps a copy: scratchB is overwritten by the next level's build.
      BigNumber cached = new BigNumber(result);
      cached.lock();
      getInstance().copperBlocks.put(levelID, cached);
      // The first call returns scratchB and later calls return the cached copy, which hold the
      // same value at this point.
      return result;
    }

    return getInstance().copperBlocks.get(levelID);
  }

  /**
   * Uses the same stepping as copper, but with EventLocation's min and max coefficients. Only the
   * first call per level builds the value, which is cached untripled; blockID 8 gets three times
   * the cached health.
   */
  public static BigNumber buildIronBlock(int levelIndex, BigNumber baseHealth, int niceMultiplier) {
    int levelID = levelIndex / 9;
    int blockID = levelIndex % 9;
    if (getInstance().ironBlocks.get(levelID) == null) {
      BigNumber minBlock = baseHealth.copy();
      minBlock.multiply(EventLocation.minHealthCoef);
      BigNumber maxBlock = baseHealth.copy();
      maxBlock.multiply(EventLocation.maxHealthCoef);
      getInstance().scratchE.unlock();
      BigNumber multiple = maxBlock.copy();
      multiple.subtract(minBlock);
      multiple.divide((float) niceMultiplier);
      multiple.lock();

      BigNumber result = getInstance().scratchC;
      result.unlock();
      multiple.unlock();
      result.set(minBlock);
      multiple.multiply(levelID);
      result.add(multiple);
      result.lock();
      multiple.lock();
      BigNumber insertResult = new BigNumber();
      insertResult.set(result);
      getInstance().ironBlocks.put(levelID, insertResult);
      if (blockID == 8) {
        result.unlock();
        result.multiply(3.0F);
        result.lock();
      }
      return result;
    }

    // Tripling happens in scratchC on a copy of the entry, so repeated calls for block 8 never
    // compound on the cached value.
    if (blockID == 8) {
      BigNumber result = getInstance().scratchC;
      result.unlock();
      result.set(getInstance().ironBlocks.get(levelID));
      result.multiply(3.0F);
      result.lock();
      return result;
    }
    // Blocks 0 to 7 get the map entry itself, so changing the returned number changes the cache.
    return getInstance().ironBlocks.get(levelID);
  }

  /**
   * Interpolates between this level's health and the next level's: min + (max - min) * blockID / 9.
   * The result is the shared scratchA, which the next call overwrites, so a caller that keeps it
   * must copy it.
   */
  public static BigNumber buildBlock(int levelIndex) {
    int levelID = levelIndex / 9;
    int blockID = levelIndex % 9;

    // Both ends come from the getLevelHealth cache and are only read, because result is written
    // with set() first; for example levelIndex 13 gives levelID 1 and blockID 4, four ninths of
    // the way from level 1 to level 2.
    BigNumber minBlock = getLevelHealth(levelID);
    BigNumber maxBlock = getLevelHealth(levelID + 1);
    BigNumber result = getInstance().scratchA;
    result.unlock();
    result.set(maxBlock);
    result.subtract(minBlock);
    result.multiply(blockID / 9.0F);
    result.add(minBlock);
    // Block 8 is first placed at 8/9 of the way, then scaled by the remote coefficient times 3.
    if (blockID == 8) {
      result.multiply(RemoteConfigConst.getConstFloatValue("corrupted_block_hp_coef") * 3.0F);
    }
    result.lock();
    return result;
  }

  /**
   * Computes (1.6^(n - 1) + (n - 1)) * 10 for n = levelID + 1, doubles it when n > 2 and truncates
   * it to an integer; levelID 0 gives 10, and levelID 2 gives (2.56 + 2) * 10 * 2 = 91.2, stored
   * as 91.
   */
  public static BigNumber getLevelHealth(int levelID) {
    int found = levelID + 1;
    BigNumber block = getInstance().levelBlocks.get(found);
    if (block == null) {
      BigDecimal level_const_1 = new BigDecimal("1.6");
      BigDecimal level_const_2 = new BigDecimal("1.15");
      // Above n = 140 the 1.6 power stops at 1.6^139, and each further level multiplies by 1.15
      // instead.
      int cappedLevel = Math.min(found, 140);
      int extraLevels = Math.max(found - 140, 0);
      BigDecimal minPower = level_const_1.pow(cappedLevel - 1);
      BigDecimal minPlus = minPower.add(BigDecimal.valueOf(cappedLevel - 1));
      BigDecimal multiple = minPlus.multiply(BigDecimal.valueOf(10.0));
      BigDecimal x = multiple.multiply(level_const_2.pow(extraLevels));
      if (found > 2) {
        x = x.multiply(BigDecimal.valueOf(2.0));
      }

      block = new BigNumber(x.toBigInteger());
      getInstance().levelBlocks.put(found, block);
    }
    block.lock();
    return block;
  }

  /**
   * Multiples of 10 above 0 give a rare resource whose amount is levelID / 10; every other level
   * gives a common resource, chosen by levelID % 12, with an amount from priceValues.
   */
  public static PriceVO getPrice(int levelID) {
    String[] commonPriceIds = new String[] {"copper",
                                            "steel-bar",
                                            "silver",
                                            "gold",
                                            "copper-bar",
                                            "iron-bar",
                                            "silver-bar",
                                            "gold-bar",
                                            "circuits",
                                            "lamp",
                                            "amber-jew",
                                            "battery"};

    String[] rarePriceIds = new String[] {"arcanite",
                                          "anaptanium",
                                          "trillium",
                                          "red-beryl"};

    int[] priceValues = new int[] {200,
                                   500,
                                   1000,
                                   1500,
                                   2000,
                                   3000,
                                   5000,
                                   7000,
                                   9000,
                                   10000};
    HashMap<String, String> map = new HashMap();
    int modulo;
    // levelID 10 gives "anaptanium" with amount 1, and levelID 40 wraps round to "arcanite" with
    // amount 4.
    if (levelID > 0 && levelID % 10 == 0) {
      modulo = levelID / 10;
      int id = modulo % rarePriceIds.length;
      map.clear();
      map.put(rarePriceIds[id], modulo + "");
      return new PriceVO(map);
    } else {
      // levelID 23 gives "battery" at priceValues[2] = 1000; this branch needs levelID below 100,
      // because priceValues has ten entries.
      modulo = levelID / 10;
      int index = levelID % commonPriceIds.length;
      map.clear();
      map.put(commonPriceIds[index], priceValues[modulo] + "");
      return new PriceVO(map);
    }
  }

  /**
   * Adds 2% per upgrade level, so level 25 gives 1.5.
   */
  public static float getMultiplier(int upgradeLevel) {
    return upgradeLevel / 50.0F + 1.0F;
  }

  /**
   * Computes n * 1.7^(n / 5) * 1.2^(n / 10) with n = upgradeLevel + 1 and integer division;
   * upgradeLevel 0 gives 1, and upgradeLevel 9 gives 10 * 2.89 * 1.2 = 34.68, stored as 34.
   */
  public static BigNumber getCostBlock(int upgradeLevel) {
    int found = upgradeLevel + 1;
    BigNumber block = getInstance().costCache.get(found);
    if (block == null) {
      int tenUp = (int) Math.floor(found / 10);
      int fiveUp = (int) Math.floor(found / 5);
      BigDecimal cost_level_const_1 = new BigDecimal("1.7");
      BigDecimal cost_level_const_2 = new BigDecimal("1.2");
      BigDecimal fivePower = cost_level_const_1.pow(fiveUp);
      BigDecimal tenPower = cost_level_const_2.pow(tenUp);
      BigDecimal x = fivePower.multiply(tenPower);
      // DECIMAL32 keeps seven significant digits, so for large costs every digit after the seventh
      // becomes zero before truncation.
      x = x.multiply(BigDecimal.valueOf(found)).round(MathContext.DECIMAL32);

      block = new BigNumber(x.toBigInteger());

      getInstance().costCache.put(found, block);
    }
    block.lock();
    return block;
  }

  /**
   * reset sets this back to null, so the call after a reset builds a fresh instance with new,
   * empty maps.
   */
  private static BlockCache getInstance() {
    if (instance == null) {
      instance = new BlockCache();
    }
    return instance;
  }

  /** Same as getCostBlock, under the name the area spells use for their damage. */
  public static BigNumber genBlock(int upgradeLevel) {
    return getCostBlock(upgradeLevel);
  }

  /**
   * The decremented level picks one of five growth curves, with limits at 15, 60, 120 and 215;
   * level 1 gives floor(5) * 3 = 15 and level 2 gives floor(6 * 1.07) * 3 = 18.
   */
  public static int getMineValue(int level) {
    --level;
    if (level < 15) {
      return (int) (Math.floor((double) (5 + level) * Math.pow(1.07F, (double) level)) * 3.0);
    } else if (level >= 15 && level < 60) {
      return (int) (Math.floor(Math.pow(1.077F, (double) level) * 21.0) * 2.6F);
    } else if (level >= 60 && level < 120) {
      return (int) Math.floor(Math.pow(1.031, (double) level) * 1000.0);
    } else {
      return level >= 120 && level < 215 ? (int) Math.floor(Math.pow(1.015F, (double) level) * 8200.0) :
              (int) Math.floor(Math.pow(1.035F, (double) level) * 130.0);
    }
  }

  /**
   * Nothing is built when no instance exists yet; otherwise the instance is dropped after its maps
   * are cleared.
   */
  public static void reset() {
    if (instance == null) {
      return;
    }
    instance.levelBlocks.clear();
    instance.costCache.clear();
    instance.copperBlocks.clear();
    instance.levelBlocks = null;
    instance.copperBlocks = null;
    instance.costCache = null;
    instance = null;
  }

  /**
   * The next buildCopperBlock for each level then computes again from the baseHealth and
   * niceMultiplier it is given.
   */
  public static void clearCopper(){
    getInstance().copperBlocks.clear();
  }
}
