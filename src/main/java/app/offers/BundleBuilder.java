/*
 * Builds a one-item special-offer bundle around a rare material the player is short of. The
 * constructor fixes a weekday window and two price tiers from game data. buildBundle either reuses
 * the saved offer item or gathers shortfalls from building upgrades, unbuilt blueprints and
 * unlearned bot actions. It then picks one item from the slice of that list that matches today and
 * saves it so later calls keep the same item. The price tier and dust amount depend on the
 * player's spend probability, and the crystal count is derived from the tier price and the needed
 * count.
 */
package app.offers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.NeededRareItemConfigVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.SpecialOfferPriceVO;
import com.gartevik.demolisher.data.vo.UpgradeVO;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import app.core.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BundleBuilder {
    /**
     * Calendar day of week, Sunday 1 to Friday 6; Saturday is remapped to 6, so this never holds
     * 7.
     */
    private int weekday;
    /**
     * Upper end of the day window, always 2 to 7.
     */
    private int nextWeekday;
    /**
     * Entries 3 to 5 of the game's special offer prices; buildBundle selects one with weekday % 3.
     */
    private Array<SpecialOfferPriceVO> primaryPrices = new Array<SpecialOfferPriceVO>();
    private Array<SpecialOfferPriceVO> secondaryPrices = new Array<SpecialOfferPriceVO>();
    /**
     * Shortfall candidates in collection order: upgrades, then blueprints, then bot actions. It is
     * never cleared, so a second collection on the same instance appends again.
     */
    private Array<NeededRareItemConfigVO> neededItems = new Array<NeededRareItemConfigVO>();

    public BundleBuilder() {
        initWeekday();
        initPrices();
    }

    private void initPrices() {
        primaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(3));
        primaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(4));
        primaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(5));
        secondaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(0));
        secondaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(1));
        secondaryPrices.add(EventBus.getGame().gameData.specialOfferPrices.get(2));
    }

    /**
     * For every building on the bot_building blueprint with a level of at least 0, it adds each
     * action bot 0 has not learned whose rare price material is short. Example: a cost of 5 with 2
     * held gives count 3. Each such building adds the same actions again.
     */
    private void collectBotItems() {
        for (int i = 0; i < EventBus.getGame().userData.getBuildings().size; i++) {
            BuildingVO vo = EventBus.getGame().userData.getBuildings().get(i);
            if (!vo.blueprint.equals("bot_building") || vo.currentLevel + 1 <= 0) {
                continue;
            }

            for (BotActionData botActionData : EventBus.getGame().gameData.botActions) {
                String actionId = botActionData.getId();
                if (EventBus.getGame().userData.getBot(0).learnedActions.contains(actionId, false)) {
                    continue;
                }

                String matName = botActionData.getPrice().material;
                if (!EventBus.getGame().gameData.materials.get(matName).getTags().contains("rare", false)) {
                    continue;
                }

                int count = botActionData.getPrice().count.get();
                if (EventBus.getGame().userData.getItemCount(matName) >= count) {
                    continue;
                }

                NeededRareItemConfigVO neededRareItemConfigVO = new NeededRareItemConfigVO();
                neededRareItemConfigVO.count = count - EventBus.getGame().userData.getItemCount(matName);
                neededRareItemConfigVO.matName = matName;
                neededRareItemConfigVO.text = EventBus.translateFormat("$CD_LBL_BOT_SKILLS_NECESSARY_ITEMS", EventBus.getGame().gameData.materials.get(matName).getTitle(), botActionData.getTitle());
                addNeededItem(neededRareItemConfigVO);
            }
        }
    }

    /**
     * Only blueprints the player has none of and whose unlock segment is at or below the current
     * mine segment are considered, and only their first price.
     */
    private void collectBlueprintItems() {
        for (String key : EventBus.getGame().gameData.buildingData.blueprints.keySet()) {
            BuildingBluePrintVO vo = EventBus.getGame().gameData.buildingData.blueprints.get(key);
            if (EventBus.getGame().userData.getBuildingCount(vo.id) != 0 || vo.unlockSegment > EventBus.getGame().userData.getMineData().currentSegment) {
                continue;
            }
            PriceVO price = vo.prices.get(0);
            if (price.resources == null || price.resources.size() <= 0) {
                continue;
            }

            for (String s : price.resources.keySet()) {
                if (!EventBus.getGame().gameData.materials.get(s).getTags().contains("rare", false)) {
                    continue;
                }
                // Resource amounts are stored as strings and parsed here, so a non-numeric amount
                // throws NumberFormatException.
                if (EventBus.getGame().userData.getItemCount(s) >= Integer.parseInt(price.resources.get(s))) {
                    continue;
                }
                NeededRareItemConfigVO rareCandidate = new NeededRareItemConfigVO();
                rareCandidate.count = Integer.parseInt(price.resources.get(s)) - EventBus.getGame().userData.getItemCount(s);
                rareCandidate.matName = s;
                rareCandidate.text = EventBus.translateFormat("$CD_LBL_BUILDING_DEPLOY_NECESSARY_ITEMS", EventBus.getGame().gameData.materials.get(s).getTitle(), vo.name);
                neededItems.add(rareCandidate);
            }
        }
    }

    /**
     * Adds a shortfall for each rare resource in the price of every building's next level.
     */
    private void collectUpgradeItems() {
        for (int i = 0; i < EventBus.getGame().userData.getBuildings().size; i++) {
            BuildingVO vo = EventBus.getGame().userData.getBuildings().get(i);
            BuildingBluePrintVO blueprint = EventBus.getGame().gameData.buildingData.blueprints.get(vo.blueprint);
            // The last index of upgrades is the maximum level. With 4 upgrades, level 2 reads
            // index 3, and level 3 is skipped.
            if (vo.currentLevel >= blueprint.upgrades.size - 1) {
                continue;
            }
            PriceVO upgradePrice = blueprint.upgrades.get(vo.currentLevel + 1).priceVO;
            if (upgradePrice == null) {
                continue;
            }
            if (upgradePrice.resources == null || upgradePrice.resources.size() <= 0) {
                continue;
            }

            for (String s : upgradePrice.resources.keySet()) {
                if (!EventBus.getGame().gameData.materials.get(s).getTags().contains("rare", false)) {
                    continue;
                }
                if (EventBus.getGame().userData.getItemCount(s) >= Integer.parseInt(upgradePrice.resources.get(s))) {
                    continue;
                }
                NeededRareItemConfigVO rareCandidate = new NeededRareItemConfigVO();
                rareCandidate.count = Integer.parseInt(upgradePrice.resources.get(s)) - EventBus.getGame().userData.getItemCount(s);
                rareCandidate.matName = s;
                // The label gets the next level number, one above the current level.
                rareCandidate.text = EventBus.translateFormat("$CD_LBL_BUILDING_UPGRADE_NECESSARY_ITEMS", EventBus.getGame().gameData.materials.get(s).getTitle(), blueprint.name, vo.currentLevel + 1);
                neededItems.add(rareCandidate);
            }
        }
    }

    /**
     * Fills weekday and nextWeekday from the device clock at construction, so an instance kept
     * past midnight keeps the old day.
     */
    private void initWeekday() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        this.weekday = c.get(Calendar.DAY_OF_WEEK);
        // the upper bound of the day range is the following day, or Saturday at the end of the week
        if (this.weekday == Calendar.SATURDAY) {
            this.weekday = Calendar.FRIDAY;
            this.nextWeekday = Calendar.SATURDAY;
        } else {
            this.nextWeekday = this.weekday + 1;
        }
    }

    /**
     * Returns null when no saved item exists and no shortfall is found. In that case nothing is
     * saved.
     */
    public BundleResult buildBundle() {
        BundleResult result = new BundleResult();
        BundleVO bundle = new BundleVO();

        SpecialOfferPriceVO price;

        if (EventBus.getGame().userData.getSavedSpecialOfferConfig() == null) {
            collectUpgradeItems();
            collectBlueprintItems();
            collectBotItems();
            // The chosen index depends on the collection order above, so reordering the three
            // calls changes which item a given day picks.
            int listSize = neededItems.size;
            if (listSize == 0) {
                return null;
            }
            // Scales the weekday window onto the list. With 10 items on Tuesday (3): 2*10/7 = 2
            // and 4*10/7 = 5, so i is random in 2..5 inclusive. On Saturday the range is 7..10,
            // and 10 is clamped to 9.
            int neededIndex = (weekday - 1) * listSize / 7;
            int futureIndex = nextWeekday * listSize / 7;
            int i = MathUtils.random(neededIndex, futureIndex);
            if (i >= neededItems.size) {
                i = neededItems.size - 1;
            }
            result.item = neededItems.get(i);
            // Saving the pick makes every later call take the else branch until the saved offer is
            // cleared.
            EventBus.getGame().userData.setSavedSpecialOfferConfig(result.item);
        } else {
            result.item = EventBus.getGame().userData.getSavedSpecialOfferConfig();
        }

        // Only an exact 1.0 selects the primary tier with 20 dust; any other value gets the
        // secondary tier with 10 dust. Example: weekday 4 uses index 4 % 3 = 1 of either list.
        if (EventBus.getGame().segmentation.stats.spendProbability == 1.0f) {
            price = primaryPrices.get(weekday % primaryPrices.size);
            bundle.getMaterials().put("dust", 20);
            bundle.setCrystals(computeCrystals(price.price, result.item.count));
        } else {
            price = secondaryPrices.get(weekday % secondaryPrices.size);
            bundle.getMaterials().put("dust", 10);
            bundle.setCrystals(computeCrystals(price.price, result.item.count));
        }

        // The needed material goes in at exactly the missing count.
        bundle.getMaterials().put(result.item.matName, result.item.count);
        bundle.setsCoins("0");
        result.price = price;
        result.bundle = bundle;

        return result;
    }

    /**
     * Subtracts the needed count divided by 10 and rounded from the tier price, then multiplies by
     * 50 and truncates. Example: price 4 with 13 needed gives 4 - 1 = 3, so 150. A result of 0 or
     * less falls back to 10, as with price 4 and 40 needed.
     */
    private int computeCrystals(float remote, int needed) {
        float value = remote - Math.round(needed / 10.0f);
        if (value > 0) {
            return (int) (value * 50);
        }
        return 10;
    }

    private void addNeededItem(NeededRareItemConfigVO item) {
        neededItems.add(item);
    }

    /**
     * Inner, non-static holder of the chosen price tier, the shortfall item and the filled bundle.
     */
    public class BundleResult {
        public SpecialOfferPriceVO price;
        public NeededRareItemConfigVO item;
        public BundleVO bundle;
    }

    /** Same as buildBundle: today's special pack, or null when the player needs no item. */
    public BundleResult getSpecialPack() {
        return buildBundle();
    }
}
