package app.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BeaconMessageVO;
import com.gartevik.demolisher.data.vo.BotConfigVO;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;
import com.gartevik.demolisher.data.vo.CollectionItemData;
import com.gartevik.demolisher.data.vo.CurrentBlockVO;
import com.gartevik.demolisher.data.vo.DailyRewardVO;
import com.gartevik.demolisher.data.vo.DropVO;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.HelperLogData;
import com.gartevik.demolisher.data.vo.LogData;
import com.gartevik.demolisher.data.vo.MineData;
import com.gartevik.demolisher.data.vo.NeededRareItemConfigVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.QuickNotificationLogData;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.TapeData;
import com.gartevik.demolisher.data.vo.TerraformingData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationMineData;
import com.gartevik.demolisher.data.vo.expedition.CaveData;
import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;
import com.gartevik.demolisher.data.vo.expedition.ExpeditionData;
import com.gartevik.demolisher.data.vo.shop.ResBuiltChestVO;
import com.gartevik.demolisher.data.vo.techs.AllPacks;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.guild.api.ReportRequest;
import app.save.counter.IntCounter;
import app.save.counter.LongCounter;
import app.screen.effects.LocationScreen;
import app.social.ChristmasEvent;
import app.tutorial.TutorialController;
import app.util.ResourceAmounts;
import app.timer.Scheduler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Gameplay state accessors over SaveData and LogData. Most getters return the live saved
 * collections, so changes made through them go straight into the save.
 */
public class GameProgress {

    private SaveData save;
    private GameConfig gameConfig;
    /** The same object as gameConfig, under the name its callers use. */
    public GameConfig gameData;
    private LogData log;
    private ResourceAmounts dailyTracker;
    private ResourceAmounts weeklyTracker;
    private ResourceAmounts eventTracker;
    private ResourceAmounts questTracker;
    private ResourceAmounts miscTracker;
    /**
     * Session items, timestamps and ratios are held only in memory and start empty on each
     * construction.
     */
    private Array<java.lang.String> sessionItems;
    public HashMap<java.lang.String, java.lang.Long> itemTimestamps;
    public HashMap<java.lang.String, java.lang.Float> itemRatios;
    private int[] rangeThresholds;

    public GameProgress(SaveData save, GameConfig gameConfig, LogData log) {
        this.sessionItems = new Array<>();
        this.itemTimestamps = new HashMap<>();
        this.itemRatios = new HashMap<>();
        // Dollar thresholds for the user_purchtotal_ events. They must stay in ascending order:
        // addDollarSpent compares each entry with the next one, and treats the last entry as the
        // top range.
        this.rangeThresholds = new int[]{5, 10, 20, 50, 100, 200, 500, 1000, 2000, 3000, 5000};

        this.save = save;
        this.gameConfig = gameConfig;
        this.gameData = gameConfig;
        this.log = log;
        tutorial.enabled = !isTutorialEnded();
        initDefaults();
        initStores();
    }


    /**
     * The trackers start empty on each construction and are not loaded from the save.
     */
    private void initStores(){
        this.dailyTracker = new ResourceAmounts();
        this.weeklyTracker = new ResourceAmounts();
        this.eventTracker = new ResourceAmounts();
        this.questTracker = new ResourceAmounts();
        this.miscTracker = new ResourceAmounts();
    }

    private void initDefaults() {

    }

    /**
     * Written under "lang". getLanguageCode reads it back only when no platform locale provider is
     * available.
     */
    public static void saveLanguage(String str){
        Preferences prefs = Gdx.app.getPreferences("DemolisherLang");
        prefs.putString("lang", str);
        prefs.flush();
    }

    /**
     * Uses the platform locale provider when one exists. Otherwise it tries the "DemolisherLang"
     * preferences, then the "Demolisher" preferences, then the JVM default locale. The code is
     * built as language_country_variant, leaving out an empty country or variant, for example
     * "en_US".
     */
    public static String getLanguageCode(){
        String code = "";
        if(EventBus.getGame() != null && EventBus.getGame().platformInfo != null && EventBus.getGame().platformInfo.localeProvider != null){
            code = EventBus.getGame().platformInfo.localeProvider.getLocale().getLanguage();
            String country = EventBus.getGame().platformInfo.localeProvider.getLocale().getCountry();
            String variant = EventBus.getGame().platformInfo.localeProvider.getLocale().getVariant();
            if(country != null && country.length() > 0){
                code += "_"+country;
            }
            if(variant != null && variant.length() > 0){
                code += "_"+variant;
            }

        }else {

            Preferences prefs2 = Gdx.app.getPreferences("DemolisherLang");
            code = prefs2.getString("lang", "");

            if (code == null || code.equals("")) {
                Preferences prefs = Gdx.app.getPreferences("Demolisher");
                code = prefs.getString("lang", "");
            }

            if (code == null || code.equals("")) {
                Locale temp = Locale.getDefault();
                code = temp.getLanguage();
                String country = temp.getCountry();
                String variant = temp.getVariant();
                if (country != null && country.length() > 0) {
                    code += "_"+country;
                }

                if (variant != null && variant.length() > 0) {
                    code += "_"+variant;
                }
            }
        }

        return code;
    }

    /**
     * A non-null cheaterType always counts as cheating. Otherwise, an empty cheaterTypes map means
     * not a cheater, whatever isCheater holds.
     */
    public boolean isCheater(){
        if(this.save.cheaterType != null){
            return true;
        }else if(this.save.cheaterTypes.isEmpty()){
            return false;
        }else{
            return this.save.isCheater;
        }
    }

    public ReportRequest.ReportReason getCheaterType() {
        return this.save.cheaterType;
    }

    /**
     * Counts donations inside a 57600 s (16 hour) window. If more than 16 hours have passed since
     * the window started, the counter drops to 0. The next count then restarts the window at the
     * current time. For example, calls at hour 0 and hour 5 give a count of 2, and a call at hour
     * 17 gives a count of 1.
     */
    public void updateDonateCheat(){
        long currentTime = new Date().getTime();
        if ((currentTime - this.save.donateCheatLastTime) / 1000L > 57600L) {
            this.save.donateCounter = 0;
        }

        if (this.save.donateCounter == 0) {
            this.save.donateCheatLastTime = currentTime;
        }

        this.save.donateCounter++;
    }

    /**
     * Once the counter reaches exactly 0, the window start is cleared, so the next
     * updateDonateCheat opens a fresh window.
     */
    public void decrementDonateCounter() {
        --this.save.donateCounter;
        if (this.save.donateCounter == 0) {
            this.save.donateCheatLastTime = 0L;
        }

    }

    public void setTutorialState(int tutorialPart) {
        this.save.tutorialState = tutorialPart;
        tutorial.enabled = !isTutorialEnded();
    }

    public int getTutorialState() {
        return this.save.tutorialState;
    }

    public boolean isTutorialEnded() {
        return this.save.tutorialState == TutorialController.TutorialStep.END.getIndex();
    }

    public boolean isSignInEventSent() {
        return this.save.signInEventSent;
    }

    public void setSignInEventSent(boolean signInEventSent) {
        this.save.signInEventSent = signInEventSent;
    }

    public Array<HelperLogData> getHelperLog() {
        return this.log.helperLog;
    }

    public void addHelperLog(String text, String botName) {
        HelperLogData entry = new HelperLogData();
        entry.text = text;
        entry.botName = botName;
        Array<HelperLogData> helperLog = this.log.helperLog;
        // Drop the oldest entry once the log is full.
        if (helperLog.size >= LogData.MAX_LOG_COUNT) {
            helperLog.removeIndex(0);
        }

        this.log.helperLog.add(entry);
    }

    public Array<QuickNotificationLogData> getQuickNotificationLog() {
        return this.log.quickNotificationLog;
    }

    public void addQuickNotificationLog(QuickNotificationLogData entry) {
        Array<QuickNotificationLogData> quickNotificationLog = this.log.quickNotificationLog;
        // The oldest entry is dropped first, so the log stays at MAX_LOG_COUNT once full.
        if (quickNotificationLog.size >= LogData.MAX_LOG_COUNT) {
            quickNotificationLog.removeIndex(0);
        }

        this.log.quickNotificationLog.add(entry);
    }

    public boolean isIntroShown() {
        return this.save.introShown;
    }

    public void setIntroShown(boolean introShown) {
        this.save.introShown = introShown;
    }

    public String getPlayerName() {
        return this.save.playerName;
    }

    public void setPlayerName(String playerName) {
        this.save.playerName = playerName;
    }

    public void setPlayerNameChangeCount(int changeCount) {
        this.save.playerNameChangeCount = changeCount;
    }

    public int getPlayerNameChangeCount() {
        return this.save.playerNameChangeCount;
    }

    public String getUserId() {
        return this.save.userId;
    }

    public void setUserId(String userId) {
        this.save.userId = userId;
    }

    public String getUUID() {
        return this.save.UUID;
    }

    private int getBuildingLevelIndex(String blueprintID) {
        Integer level = this.save.buildingLevels.get(blueprintID);
        // Stored levels are 1-based. A blueprint with no entry maps to index 0, the same as a
        // stored level of 1. For example, a stored level of 3 gives index 2.
        return level == null ? 0 : level - 1;
    }

    public void setBuildingLevel(String blueprintID, int level) {
        this.save.buildingLevels.put(blueprintID, level);
    }

    private String[] getLocationSpells(LocationScreen.LocationType type) {
        // When the map is absent, it is created and Earth is given the existing spellSlots array
        // itself. Changes to Earth's slots are therefore visible through spellSlots as well.
        if (this.save.locationSpells == null) {
            this.save.locationSpells = new HashMap<>();
            this.save.locationSpells.put(LocationScreen.LocationType.EARTH.getLabel(), this.save.spellSlots);
        }

        return this.save.locationSpells.get(type.getLabel());
    }

    public String[] getSpells() {
        LocationScreen.LocationType type = EventBus.getGame().getLocationScreen().getLocation();
        return this.getLocationSpells(type);
    }

    public String getLocationSpell(LocationScreen.LocationType type, int slotIndex) {
        // Returns null when the location has no slot array. slotIndex must be within the array's
        // length.
        return this.getLocationSpells(type) == null ? null : this.getLocationSpells(type)[slotIndex];
    }

    public String getSpell(int slotIndex) {
        LocationScreen.LocationType type = EventBus.getGame().getLocationScreen().getLocation();
        return this.getLocationSpell(type, slotIndex);
    }

    /**
     * Returns the first slot holding spellName, or -1 when the location has no slots or no slot
     * matches.
     */
    private int findLocationSpellIndex(LocationScreen.LocationType type, String spellName) {
        if (this.getLocationSpells(type) == null) {
            return -1;
        }

        for(int i = 0; i < this.getLocationSpells(type).length; ++i) {
            if (this.getLocationSpells(type)[i] != null && this.getLocationSpells(type)[i].equals(spellName)) {
                return i;
            }
        }

        return -1;
    }

    public int getSpellSlotIndex(String spellID) {
        LocationScreen.LocationType type = EventBus.getGame().getLocationScreen().getLocation();
        return this.findLocationSpellIndex(type, spellID);
    }

    /**
     * A location without slots gets a new 4-slot array, so slotIndex must then be 0 to 3. The
     * getLocationSpells call above guarantees that the map exists before put.
     */
    private void setLocationSpell(LocationScreen.LocationType type, int slotIndex, String spellID) {
        String[] spells = this.getLocationSpells(type);
        if (spells == null) {
            spells = new String[4];
            this.save.locationSpells.put(type.getLabel(), spells);
        }

        spells[slotIndex] = spellID;
    }

    public void setSpell(int slotIndex, String spellID) {
        LocationScreen.LocationType type = EventBus.getGame().getLocationScreen().getLocation();
        this.setLocationSpell(type, slotIndex, spellID);
    }

    public int countBuildingsByBlueprint(String blueprintID, boolean onlyDeployed) {
        Array<BuildingVO> buildingsList = this.getOwnedBuildings();
        int count = 0;
        int i = 0;

        while(i < buildingsList.size) {
            if (buildingsList.get(i).blueprint.equals(blueprintID) && (!onlyDeployed || buildingsList.get(i).isDeployed)) {
                ++count;
            }

            ++i;
        }

        return count;
    }

    /**
     * Percentage of moves made by elevator, for example 3 elevator and 1 swipe gives 75.0. With
     * both counters at 0 the double division yields NaN.
     */
    public double getElevatorPercentage() {
        int value = this.save.elevatorUsed;
        int denominator = this.save.elevatorUsed + this.save.swipeUsed;
        double result = (double)value * 100.0 / (double)denominator;
        return result;
    }

    /**
     * The counterpart of getElevatorPercentage: both always add up to 100, or both are NaN when no
     * moves were counted.
     */
    public double getSwipePercentage() {
        int value = this.save.swipeUsed;
        int denominator = this.save.elevatorUsed + this.save.swipeUsed;
        double result = (double)value * 100.0 / (double)denominator;
        return result;
    }

    public boolean wasCheaterDialogShown() {
        return this.save.wasCheaterDialogShown;
    }

    public void setCheaterDialogShown(boolean shown) {
        this.save.wasCheaterDialogShown = shown;
    }

    public void setItemTimestamp(String itemName, long timestamp) {
        this.itemTimestamps.put(itemName, timestamp);
    }

    public long getItemTimestamp(String itemName) {
        // An item with no stored timestamp gives 0.
        return this.itemTimestamps.get(itemName) != null ? this.itemTimestamps.get(itemName) : 0L;
    }

    public void setItemRatio(String itemName, float ratio) {
        this.itemRatios.put(itemName, ratio);
    }

    public float getItemRatio(String itemName) {
        Float ratio = this.itemRatios.get(itemName);
        // -1 marks an item with no stored ratio.
        return ratio == null ? -1.0F : ratio;
    }

    public void removeSessionItem(String itemName) {
        // Removes only the first item equal to itemName.
        this.sessionItems.removeValue(itemName, false);
    }

    public void addSessionItem(String itemName) {
        this.sessionItems.add(itemName);
    }

    public MineData getMineData() {
        return this.save.mineData;
    }

    public int getCurrentZone() {
        // Integer division: twelve segments make one zone, so segment 25 is in zone 2.
        return this.getMineData().currentSegment / 12;
    }

    public MineData getAsteroidMineData() {
        return this.save.asteroidMineData;
    }

    public void resetAsteroidMineData() {
        this.save.asteroidMineData.reset();
    }

    /** Same as getEventLocationMineData, under the name the event mine's data source uses. */
    public MineData getLocationMineData(String locationID) {
        return getEventLocationMineData(locationID);
    }

    public MineData getEventLocationMineData(String locationID) {
        // Missing data is created using the current "special_event_iteration" config value.
        if (this.save.eventLocationMineData.get(locationID) == null) {
            this.save.eventLocationMineData.put(locationID, new EventLocationMineData(locationID, RemoteConfigConst.getConstIntValue("special_event_iteration")));
        }

        return this.save.eventLocationMineData.get(locationID);
    }

    public int getCountOfFirstVisitedAsteroid() {
        return this.save.countOfVirstVisitedAsteroid;
    }

    public void setCountOfFirstVisitedAsteroid(int count) {
        this.save.countOfVirstVisitedAsteroid = count;
    }

    /**
     * Only the current location's buildings are searched. Any other location returns null. The
     * first matching building is returned.
     */
    public BuildingVO findBuilding(String blueprint) {
        Array<BuildingVO> buildings = new Array<>();
        switch (EventBus.getGame().getLocationScreen().getLocation()) {
            case EARTH:
                buildings = this.getOwnedBuildings();
                break;
            case ASTEROID:
                buildings = this.getAsteroidBuildings();
                break;
            default:
                break;
        }

        for(int i = 0; i < buildings.size; ++i) {
            if (buildings.get(i).blueprint.equals(blueprint)) {
                return buildings.get(i);
            }
        }

        return null;
    }

    public boolean isElectricityBuilding(String uid) {
        for (String id : this.save.swichedElectricityUsingBuildings) {
            if (uid.equals(id)) {
                return true;
            }
        }

        return false;
    }

    public Array<java.lang.String> getHiddenRecipes() {
        return this.save.hiddenRecipiesUnlockMap;
    }

    public void addHiddenRecipe(String recipe) {
        this.save.hiddenRecipiesUnlockMap.add(recipe);
    }

    public void removeHiddenRecipe(String recipe) {
        this.save.hiddenRecipiesUnlockMap.removeValue(recipe, true);
    }

    public Array<java.lang.String> getElectricityBuildings() {
        return this.save.swichedElectricityUsingBuildings;
    }

    public void addElectricityBuilding(String uid) {
        // Keeps each uID at most once.
        if (!this.save.swichedElectricityUsingBuildings.contains(uid, false)) {
            this.save.swichedElectricityUsingBuildings.add(uid);
        }
    }

    public void removeElectricityBuilding(String uid) {
        this.save.swichedElectricityUsingBuildings.removeValue(uid, false);
    }

    public void incrementElevatorUsed() {
        ++this.save.elevatorUsed;
    }

    public void incrementSwipeUsed() {
        ++this.save.swipeUsed;
    }

    public void incrementExpeditionTimeCount() {
        ++this.save.expeditionTimeCount;
    }

    public boolean isGdprConsentReceived() {
        return this.save.isGDPRConsentReceived;
    }

    /**
     * The consent change is saved and refreshed immediately.
     */
    public void setGdprConsentReceived(boolean consentReceived) {
        this.save.isGDPRConsentReceived = consentReceived;
        EventBus.getGame().saveManager.save();
        EventBus.getGame().saveManager.refresh();
    }

    public String getRoofItem() {
        return this.save.roofItem;
    }

    public boolean hasRoofItem() {
        return !this.getRoofItem().equals("");
    }

    public boolean isRoofItem(String itemName) {
        return itemName.equals(this.getRoofItem());
    }

    public boolean isRocketRoof() {
        return this.save.roofItem.equals("rocket") && this.save.materials.get("rocket-base-one").getValue() > 0;
    }

    public void setRoofItem(String roofItemName) {
        this.save.roofItem = roofItemName;
    }

    public void setTodaysCageRewards(int value) {
        this.save.cageReward.setTodaysRewards(value);
    }

    public int getTodaysCageRewards() {
        // cageReward is created lazily only here. The other cage-reward accessors expect it to
        // exist already.
        if (this.save.cageReward == null) {
            this.save.cageReward = new DailyRewardVO();
        }

        return this.save.cageReward.getTodaysRewards();
    }

    public void setCageRewardLastDailyTime(long time) {
        this.save.cageReward.setLastDailyTime(time);
    }

    public long getCageRewardLastDailyTime() {
        return this.save.cageReward.getLastDailyTime();
    }

    public long setDailyGiftLastClaimTime(long value) {
        this.save.dailyGiftLastClaimTime = value;
        return value;
    }

    public long getDailyGiftLastClaimTime() {
        return this.save.dailyGiftLastClaimTime;
    }

    public Scheduler getUniversalScheduler() {
        if (this.save.universalScheduler == null) {
            this.save.universalScheduler = new Scheduler();
        }

        return this.save.universalScheduler;
    }

    public void setBotClaimWithTimerStartTime(long botStartTime) {
        this.save.botClaimWithTimerStartTime = botStartTime;
    }

    public long getBotClaimWithTimerStartTime() {
        return this.save.botClaimWithTimerStartTime;
    }

    public void setBotAutoClaimStartTime(long botStartTime) {
        this.save.botAutoClaimStartTime = botStartTime;
    }

    public long getBotAutoClaimStartTime() {
        return this.save.botAutoClaimStartTime;
    }

    public boolean canUpgradeBuilding(String blueprintName) {
        BuildingVO building = EventBus.getGame().progress.findBuilding(blueprintName);
        // Compares the next 0-based level with the stored level, which is kept 1-based and
        // converted to an index. For example, currentLevel 2 and a stored level 3 (index 2) gives
        // 3 > 2, which is true. The building is looked up in the current location only and must
        // exist there.
        int nextLevel = building.currentLevel + 1;
        return nextLevel > this.getBuildingLevelIndex(blueprintName);
    }

    public BotConfigVO getBotConfig(int slotId) {
        // A missing slot gets a config that knows "build" and "claim". Slots are keyed by slotId
        // as a string.
        if (this.save.botConfigs.get("" + slotId) == null) {
            BotConfigVO config = new BotConfigVO();
            config.learn("build");
            config.learn("claim");
            this.save.botConfigs.put("" + slotId, config);
        }

        return this.save.botConfigs.get(slotId + "");
    }

    public String getBotName(int slotId) {
        BotConfigVO config = this.getBotConfig(slotId);
        if (config.name == null) {
            // A random name is picked once and stored. MathUtils.random(int, int) includes both
            // ends, so any bot name can be chosen.
            config.name = gameConfig.botNames.get(MathUtils.random(0, gameConfig.botNames.size - 1));
        }

        return config.name;
    }

    public void setBotName(int slotID, String name) {
        this.getBotConfig(slotID).name = name;
    }

    public void setAllMiningBuildingSpeedMultiplier(float speed) {
        this.save.allMiningBuildingSpeedMultilier = speed;
    }

    public LongCounter getCash() {
        return this.save.cash;
    }

    public int getSpellPoints() {
        return this.save.spellPoints;
    }

    public boolean isQuestUnseen(String questID) {
        return !this.save.seenQuests.contains(questID);
    }

    public void addSeenQuest(String questID) {
        this.save.seenQuests.add(questID);
    }

    public int countMiningStations() {
        int result = 0;

        for(int i = 0; i < this.getOwnedBuildings().size; ++i) {
            if (this.getOwnedBuildings().get(i).blueprint.equals("mining_station")) {
                ++result;
            }
        }

        return result;
    }

    public int getMiningStationRps() {
        int result = 0;

        for(int i = 0; i < this.getOwnedBuildings().size; ++i) {
            if (this.getOwnedBuildings().get(i).blueprint.equals("mining_station")) {
                BuildingVO building = this.getOwnedBuildings().get(i);
                // Adds the "rps" value of each mining station's upgrade at its current 0-based
                // level.
                result += this.gameConfig.blueprintConfig.blueprints.get(building.blueprint).upgrades.get(building.currentLevel).config.getInt("rps");
            }
        }

        return result;
    }

    public boolean isMiningStation(String blueprintID) {
        return blueprintID.equals("mining_station") || blueprintID.equals("asteroid_mining_station");
    }

    public boolean isOilBuilding(String blueprintID) {
        return blueprintID.equals("oil-building");
    }

    public float getMegaPumpkinMultiplier() {
        int amount = this.getMaterialAmount("mega-pumpkin");
        return amount > 0 ? 1.5F : 1.0F;
    }

    public float getPurchasedItemsTotalCost() {
        // Purchased IDs missing from productCostMap add nothing to the total.
        int sum = 0;

        for(int i = 0; i < this.save.purchasedItemsIDs.size; ++i) {
            if (AllPacks.productCostMap.containsKey(this.save.purchasedItemsIDs.get(i))) {
                sum += AllPacks.productCostMap.get(this.save.purchasedItemsIDs.get(i));
            }
        }

        return (float)sum;
    }

    public float getRewardCageShowProb() {
        // Stored as text in bulkConfig. When absent, the default is 25.
        return this.save.bulkConfig.get("rewardCageShowProb") == null ? 25.0F : Float.parseFloat(this.save.bulkConfig.get("rewardCageShowProb"));
    }

    public void setRewardCageShowProb(float prob) {
        this.save.bulkConfig.put("rewardCageShowProb", String.valueOf(prob));
    }

    public void addExtraActionSeen(String type) {
        this.save.extraActionsSeen.add(type);
    }

    public boolean isExtraActionUnseen(String type) {
        return !this.save.extraActionsSeen.contains(type, false);
    }

    /**
     * Groups the cave's expeditions that are not yet found by their order value, then picks one at
     * random from the lowest order. At least one expedition must still be unfound. Otherwise the
     * group lookup for order -1 yields null.
     */
    public ExpeditionData pickExpeditionForCave(CaveData caveData) {
        HashMap<Integer, Array<ExpeditionData>> queue = new HashMap<>();
        Array items = this.gameConfig.caveExpeditions.get(caveData.getId());
        int prioOrder = -1;

        // Group unfound items by order and remember the lowest order.
        for(int i = 0; i < items.size; ++i) {
            if (!this.isExplorableFound(((ExpeditionData)items.get(i)).getItemId())) {
                if (queue.get(((ExpeditionData)items.get(i)).getOrder()) != null) {
                    ((Array) queue.get(((ExpeditionData)items.get(i)).getOrder())).add(items.get(i));
                } else {
                    Array<ExpeditionData> list = new Array<>();
                    list.add((ExpeditionData)items.get(i));
                    queue.put(((ExpeditionData)items.get(i)).getOrder(), list);
                }

                if (prioOrder == -1) {
                    prioOrder = ((ExpeditionData)items.get(i)).getOrder();
                } else if (((ExpeditionData)items.get(i)).getOrder() <= prioOrder) {
                    prioOrder = ((ExpeditionData)items.get(i)).getOrder();
                }
            }
        }

        // MathUtils.random(int) includes its upper bound, so passing size - 1 gives every
        // expedition in the group an equal chance.
        return queue.get(prioOrder).get(MathUtils.random(queue.get(prioOrder).size - 1));
    }

    public boolean isExplorableFound(String itemID) {
        return this.save.explorables.contains(itemID, false);
    }

    public boolean isInactiveQuestDone(String questID) {
        return this.save.inactiveDoneQuests.contains(questID, false);
    }

    public void addInactiveDoneQuest(String questID) {
        this.save.inactiveDoneQuests.add(questID);
    }

    public Array<BeaconMessageVO> getBeaconMessages() {
        return this.save.beaconMessagesList;
    }

    public Array<BeaconMessageVO> getSeenBeaconMessages() {
        Array<BeaconMessageVO> list = new Array<>();

        for(int i = 0; i < this.save.beaconMessagesList.size; ++i) {
            if ((this.save.beaconMessagesList.get(i)).isSeen()) {
                list.add(this.save.beaconMessagesList.get(i));
            }
        }

        return list;
    }

    public Array<BeaconMessageVO> getUnseenBeaconMessages() {
        Array<BeaconMessageVO> list = new Array<>();

        for(int i = 0; i < this.save.beaconMessagesList.size; ++i) {
            if (!(this.save.beaconMessagesList.get(i)).isSeen()) {
                list.add(this.save.beaconMessagesList.get(i));
            }
        }

        return list;
    }

    public long getTutorialCompleteTime() {
        return this.save.tutorialCompleteTime;
    }

    public void addBeaconMessage(String message, String messageId) {
        BeaconMessageVO log = new BeaconMessageVO();
        log.setText(message, messageId);
        log.setSeen(false);
        this.save.beaconMessagesList.add(log);
        EventBus.fire("BEACON_MESSAGE_ADDED");
    }

    public Array<com.gartevik.demolisher.data.vo.TapeData> getFoundTapes() {
        Array<TapeData> discoveredTapes = new Array<>();

        for(java.lang.String str : save.foundTapes){
            discoveredTapes.add(this.gameConfig.tapes.get(str));
        }

        return discoveredTapes;
    }

    public void addFoundTape(String tapeID) {
        // Each tape is stored once, and the event fires only on its first discovery.
        if (!this.save.foundTapes.contains(tapeID, false)) {
            this.save.foundTapes.add(tapeID);
            EventBus.fire("TAPE_DISCOVERED", tapeID);
        }
    }

    public boolean isSpellUnlocked(String spellID) {
        return this.save.unlockedSpells.contains(spellID, false);
    }

    public void unlockSpell(String spellID) {
        // No duplicate check: the ID is appended and the event fires on every call.
        this.save.unlockedSpells.add(spellID);
        EventBus.fire("SPELL_UNLOCKED", "spell_name", spellID);
    }

    public void addSpecialGiftClaimed(String eventName) {
        this.save.specialGiftsClaimed.add(eventName);
    }

    public boolean isSpecialGiftClaimed(String eventName) {
        return this.save.specialGiftsClaimed.contains(eventName, false);
    }

    public boolean isResetableQuestClaimed(String questID) {
        return this.save.claimedResetableQuests.contains(questID, false);
    }

    public void addClaimedResetableQuest(String questID) {
        this.save.claimedResetableQuests.add(questID);
    }

    public boolean isEventClaimed(int index) {
        return this.save.eventClaimed.contains(index, false);
    }

    public void addEventClaimed(int index) {
        this.save.eventClaimed.add(index);
    }

    public boolean isEventParticipated(int index) {
        return this.save.eventParticipated.contains(index, false);
    }

    public void addEventParticipated(int index) {
        if (!this.save.eventParticipated.contains(index, false)) {
            this.save.eventParticipated.add(index);
        }

    }

    public void addSpellPoints(int value) {
        this.save.spellPoints += value;
        EventBus.fire("SPELL_POINT_AMOUNT_CHANGED");
    }

    public void spendSpellPoints(int value) {
        this.save.spellPoints -= value;
        EventBus.fire("SPELL_POINT_AMOUNT_CHANGED");
    }

    public boolean hasSpellPoints(int amount) {
        return this.save.spellPoints >= amount;
    }

    public void addPurchasedItem(String itemID) {
        if (!this.isItemPurchased(itemID)) {
            this.save.purchasedItemsIDs.add(itemID);
        }

    }

    public boolean isItemPurchased(String itemID) {
        return this.save.purchasedItemsIDs.contains(itemID, false);
    }

    public int getPurchasedItemCount() {
        int count = this.save.purchasedItemsIDs.size;
        return count <= 0 ? 0 : count;
    }

    public boolean hasPurchasedItems() {
        return this.save.purchasedItemsIDs.size > 0;
    }

    public void addChristmasGiftItem(String itemID) {
        ChristmasGiftItemVO gift = new ChristmasGiftItemVO();
        gift.itemId = itemID;
        gift.hash = "";
        gift.recieved = false;
        this.save.christmasGiftItemVOList.add(gift);
    }

    public Array<ChristmasGiftItemVO> getChristmasGiftItems() {
        return this.save.christmasGiftItemVOList;
    }

    public void setChristmasGiftItems(Array<ChristmasGiftItemVO> items) {
        // The old list is emptied before the reference is replaced. Anyone still holding the old
        // array sees it empty.
        this.save.christmasGiftItemVOList.clear();
        this.save.christmasGiftItemVOList = items;
    }

    public void addPendingChristmasGiftHashes(String[] hashes) {
        for(int i = 0; i < hashes.length; ++i) {
            if (!this.save.pendingChristmasGiftHashes.contains(hashes[i], false)) {
                this.save.pendingChristmasGiftHashes.add(hashes[i]);
            }
        }

    }

    public void addPendingChristmasGiftHash(String hash) {
        if (!this.save.pendingChristmasGiftHashes.contains(hash, false)) {
            this.save.pendingChristmasGiftHashes.add(hash);
        }

    }

    /** Same as addPendingChristmasGiftHashes: the gifts friends sent through links while the game was closed; the first opens. */
    public void receiveGifts(String[] hashes) {
        addPendingChristmasGiftHashes(hashes);
        if (hashes.length > 0) {
            receiveGift(hashes[0]);
        }
    }

    /** A gift a friend sent through a link: kept until accepted, and opened in the gift popup, which asks the server for it. */
    public void receiveGift(String hash) {
        addPendingChristmasGiftHash(hash);
        EventBus.getGame().ui.giftPopup.show();
        EventBus.getGame().ui.giftPopup.setItemId(hash);
    }

    public void removePendingChristmasGiftHash(String hash) {
        this.save.pendingChristmasGiftHashes.removeValue(hash, false);
    }

    public Array<java.lang.String> getPendingChristmasGiftHashes() {
        return this.save.pendingChristmasGiftHashes;
    }

    public void addQuestsChristmasGiftHash(String hash) {
        this.save.questsChristmasGiftHashes.add(hash);
    }

    public Array<java.lang.String> getQuestsChristmasGiftHashes() {
        return this.save.questsChristmasGiftHashes;
    }

    public Array<java.lang.String> getSessionItems() {
        return this.sessionItems;
    }

    public int getDaysSinceLastSave() {
        // The divisions treat the value as milliseconds and truncate to whole days. For example,
        // 129,600,000 becomes 1.5 days and returns 1.
        return (int)(TimeUtils.timeSinceMillis(this.save.lastSaved) / 1000.0F / 60.0F / 60.0F / 24.0F);
    }

    public void addFauna(int amount) {
        this.save.terraformingData.addFauna(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.FAUNA);
    }

    /**
     * Flora also adds oxygen equal to amount / 1.3333334, truncated, which is three quarters. For
     * example, 40 flora gives 30 oxygen.
     */
    public void addFlora(int amount) {
        this.save.terraformingData.addFlora(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.FLORA);
        // Fires on every flora addition once flora is at or above a third of FLORA_RANGE, not only
        // when it first crosses that point.
        if (this.save.terraformingData.getResourceAmount(TerraformingData.FLORA) >= TerraformingData.FLORA_RANGE / 3) {
            EventBus.fire("TERRAFORMING_RESOURCE_FLORA_CHANGED");
        }

        // Flora also produces oxygen.
        this.addOxygen((int)((float)amount / 1.3333334F));
    }

    public void addOxygen(int amount) {
        this.save.terraformingData.addOxygen(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.OXYGEN);
    }

    /**
     * Each unit of ozone removes 2.5 oxygen, truncated. For example, 4 ozone removes 10 oxygen. A
     * second event reports the oxygen change.
     */
    public void addOzone(int amount) {
        this.save.terraformingData.addOzon(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.OZON);
        // Ozone consumes oxygen.
        this.save.terraformingData.cutOxygen((int)((float)amount * 2.5F));
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.OXYGEN);
    }

    public void addSeaWater(int amount) {
        this.save.terraformingData.addSeaWater(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.OCEAN);
    }

    public void addNitrogen(int amount) {
        this.save.terraformingData.addNitrogen(amount);
        EventBus.fire("TERRAFORMING_RESOURCE_AMOUNT_CHANGED", "terraforming_item_id", TerraformingData.NITROGEN);
    }

    public int getTerraformingResource(String id) {
        return this.save.terraformingData.getResourceAmount(id);
    }

    public float getAllMiningBuildingSpeedMultiplier() {
        return this.save.allMiningBuildingSpeedMultilier;
    }

    public String getSupportCaseNumber() {
        Preferences prefs = Gdx.app.getPreferences("DemolisherSupport");
        return prefs.getString("supportCaseNumber", "");
    }

    public void clearSupportCaseNumber() {
        Preferences prefs = Gdx.app.getPreferences("DemolisherSupport");
        prefs.putString("supportCaseNumber", "");
        prefs.flush();
    }

    public void setSupportCaseNumber(String supportNumber) {
        Preferences prefs = Gdx.app.getPreferences("DemolisherSupport");
        prefs.putString("supportCaseNumber", supportNumber);
        prefs.flush();
    }

    public boolean isIosPlatform() {
        return Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS;
    }

    public void incrementBasicChanceBadChance() {
        ++this.save.basicChanceBadChance;
    }

    public int getBasicChanceBadChance() {
        return this.save.basicChanceBadChance;
    }

    public void resetBasicChanceBadChance() {
        this.save.basicChanceBadChance = 0;
    }

    public void resetChristmasBookAttempts() {
        this.save.dailyGiftChristmasBookAttempts = 0;
    }

    public void incrementChristmasBookAttempts() {
        ++this.save.dailyGiftChristmasBookAttempts;
    }

    public int getChristmasBookAttempts() {
        return this.save.dailyGiftChristmasBookAttempts;
    }

    /**
     * Values are overwritten with put while the entry set is being iterated. That is not a
     * structural change. TIME_CHEAT is removed only after the loop, because removing it during the
     * iteration would throw ConcurrentModificationException.
     */
    public void resetCheater() {
        this.save.cheaterType = null;
        this.save.wrongTimeCount = 0;

        for (Map.Entry<String, Integer> pair : this.save.cheaterTypes.entrySet()) {
            this.save.cheaterTypes.put(pair.getKey(), 0);
        }

        this.save.cheaterTypes.remove(ReportRequest.ReportReason.TIME_CHEAT.toString());
        this.save.donateCounter = 0;
        this.save.donateCheatLastTime = 0L;
    }

    public Integer getOfferStaircaseLevel(String offerID) {
        return this.save.offerStaircaseMap.get(offerID) == null ? 0 : this.save.offerStaircaseMap.get(offerID);
    }

    public void setOfferStaircaseLevel(String offerID, int level) {
        this.save.offerStaircaseMap.put(offerID, level);
    }

    public void incrementOfferStaircase(OfferVO offer) {
        int level = this.getOfferStaircaseLevel(offer.id);
        // The level is clamped to the last index of staircaseMap. With 3 steps it never goes above
        // 2.
        if (level < offer.staircaseMap.size() - 1) {
            ++level;
        }

        this.setOfferStaircaseLevel(offer.id, level);
    }

    public void decrementOfferStaircase(OfferVO offer) {
        int level = this.getOfferStaircaseLevel(offer.id);
        // The level never goes below 0.
        if (level > 0) {
            --level;
        }

        this.setOfferStaircaseLevel(offer.id, level);
    }

    public boolean isFeatureUnlocked(String featureID) {
        return this.save.featureUnlockMap.contains(featureID, false);
    }

    /** True once terraforming is unlocked: a swipe switches between Earth and terraforming only then. */
    public boolean isSwipeEnabled() {
        return isFeatureUnlocked(app.game.ButtonNames.TERRAFORMING);
    }

    public void unlockFeature(String featureID) {
        this.save.featureUnlockMap.add(featureID);
    }

    public boolean isZonePackSeen(String offerID) {
        return this.save.zonePacksSeen.contains(offerID, false);
    }

    public void addZonePackSeen(String offerID) {
        this.save.zonePacksSeen.add(offerID);
    }

    public void removeZonePackSeen(String offerID) {
        this.save.zonePacksSeen.removeValue(offerID, false);
    }

    /**
     * A quest not in the achievements config is never complete. Stored progress of -1, or progress
     * at or above the maximum, counts as complete.
     */
    public boolean isAchievementComplete(String questID) {
        boolean isComplete = false;
        long questProgress = this.getQuestProgress(questID);
        Object quest = this.gameConfig.achievements.get(questID);
        if (quest == null) {
            return false;
        } else {
            int questProgressMax = this.gameConfig.achievements.get(questID).getProgressMax();
            if (questProgress == -1L || questProgress >= (long)questProgressMax) {
                isComplete = true;
            }

            return isComplete;
        }
    }

    public boolean isWintertaleFinished() {
        return this.isAchievementComplete("wintertale_last_chapter");
    }

    /**
     * While a special event is active, a locked Christmas event stops only the event-step route
     * below. The quest can still be available through questUnlockMap. With no event active, any
     * blocked event tag makes the quest unavailable outright.
     */
    public boolean isQuestAvailable(String questID) {
        boolean available = true;
        Array<String> tags = this.gameConfig.questGroups.get(questID).getTags();
        if (EventBus.getGame().specialEvents.isActive()) {
            if (EventBus.getGame().specialEvents.getCurrentEvent() instanceof ChristmasEvent) {
                ChristmasEvent xmas = (ChristmasEvent)EventBus.getGame().specialEvents.getCurrentEvent();
                if (!xmas.isUnlocked()) {
                    available = false;
                }
            }
        } else {
            for (String eventName : EventBus.getGame().specialEvents.getEventNames()) {
                if (tags.contains(eventName, false)) {
                    return false;
                }
            }
        }

        // Quests tagged for the running special event unlock by event step and segment.
        if (EventBus.getGame().specialEvents.isActive() && available
                && EventBus.getGame().specialEvents.getCurrentEvent().getStep() >= EventBus.getGame().specialEvents.getCurrentEvent().getBonusCount()
                && tags.contains(EventBus.getGame().specialEvents.getCurrentEvent().getName(), false)
                && this.getMineData().currentSegment >= EventBus.getGame().specialEvents.getCurrentEvent().getCooldown()
                && this.gameConfig.questGroups.get(questID).isUnlockedBySpecialEventStep(EventBus.getGame().specialEvents.getCurrentEvent().getStep())) {
            return true;
        }

        // A quest that was never unlocked has no key here and counts as unavailable.
        return this.save.questUnlockMap.containsKey(questID) && this.save.questUnlockMap.get(questID);
    }

    public void unlockQuest(String questID) {
        this.save.questUnlockMap.put(questID, true);
    }

    public boolean isListedItem(String itemID) {
        return EventBus.getGame().data.realItems.contains(itemID, false);
    }

    public void setSavedSpecialOfferConfig(NeededRareItemConfigVO config) {
        this.save.savedSpacialOfferConfig = config;
    }

    public NeededRareItemConfigVO getSavedSpecialOfferConfig() {
        return this.save.savedSpacialOfferConfig;
    }

    public void clearSavedSpecialOffer() {
        this.save.savedSpacialOfferConfig = null;
    }

    public long getLastIngameTime() {
        return this.save.lastIngame;
    }

    public PriceVO getBuildingPrice(String buildingID) {
        BuildingBluePrintVO bp = this.gameConfig.blueprintConfig.blueprints.get(buildingID);
        int boughtCount = this.countBuildings(bp.id);
        PriceVO price;
        // The first purchases use the configured price list in order. After that, the first
        // entry's coin price is multiplied by 2^boughtCount, or by 3^boughtCount for
        // chemistry_mining_station. For example, with two listed prices and a base of 100, the
        // third building costs 100·2² = 400, or 900 for chemistry.
        if (bp.prices.size > boughtCount) {
            price = bp.prices.get(boughtCount);
        } else {
            double base = (double)bp.prices.get(0).getCoinPrice();
            if (bp.id.equals("chemistry_mining_station")) {
                double factor = Math.pow(3.0, boughtCount);
                base *= factor;
            } else {
                double factor = Math.pow(2.0, boughtCount);
                base *= factor;
            }

            // The cast truncates any fractional part of the computed price.
            price = PriceVO.makeSimple((long)base);
        }

        return price;
    }

    /**
     * availableCount below 1 means no limit. Asteroid blueprints count against asteroid buildings
     * only. The final check blocks any type 0 blueprint whose owned count has reached
     * availableCount, whatever its tags.
     */
    public boolean canBuildBlueprint(BuildingBluePrintVO bp) {
        boolean canBuild = bp.tags.contains("ASTEROID", false)
                ? bp.availableCount < 1 || this.countAsteroidBuildings(bp.id) < bp.availableCount
                : !bp.tags.contains("TERRAFORMING", false) || bp.availableCount < 1 || bp.type != 0
                || this.countBuildings(bp.id) < bp.availableCount;
        return bp.availableCount >= 1 && bp.type == 0 && this.countBuildings(bp.id) >= bp.availableCount ? false : canBuild;
    }

    public int countBuildings(String blueprintId) {
        return this.countBuildingsByBlueprint(blueprintId, false);
    }

    public int countAsteroidBuildings(String blueprintID) {
        Array<BuildingVO> ownedBuildings = this.save.asteroidMineData.ownedBuildings;
        int count = 0;

        for(int i = 0; i < ownedBuildings.size; ++i) {
            if (ownedBuildings.get(i).blueprint.equals(blueprintID)) {
                ++count;
            }
        }

        return count;
    }

    public int countFoundExpeditions(String discoveryID) {
        DiscoveryData discovery = this.gameConfig.discoveries.get(discoveryID);
        Array<ExpeditionData> expeditions = discovery.getExpeditions();
        int count = 0;

        for(int i = 0; i < expeditions.size; ++i) {
            String expeditionId = (expeditions.get(i)).getItemId();
            if (this.isExplorableFound(expeditionId)) {
                ++count;
            }
        }

        return count;
    }

    public int countFoundInDiscovery(DiscoveryData discovery) {
        Array<ExpeditionData> expeditions = discovery.getExpeditions();
        int count = 0;

        for(int i = 0; i < expeditions.size; ++i) {
            if (this.isExplorableFound(expeditions.get(i).getItemId())) {
                ++count;
            }
        }

        return count;
    }

    public boolean isDiscoveryComplete(String discoveryID) {
        DiscoveryData discovery = this.gameConfig.discoveries.get(discoveryID);
        return this.isDiscoveryFullyFound(discovery);
    }

    public boolean isDiscoveryFullyFound(DiscoveryData discovery) {
        Array<ExpeditionData> expeditions = discovery.getExpeditions();

        for(int i = 0; i < expeditions.size; ++i) {
            String expeditionId = (expeditions.get(i)).getItemId();
            if (!this.isExplorableFound(expeditionId)) {
                return false;
            }
        }

        return true;
    }

    public boolean hasFoundExpedition(DiscoveryData discovery) {
        for(int i = 0; i < discovery.getExpeditions().size; ++i) {
            String expeditionId = discovery.getExpeditions().get(i).getItemId();
            if (this.isExplorableFound(expeditionId)) {
                return true;
            }
        }

        return false;
    }

    public DiscoveryData findDiscoveryForItem(String itemID) {
        for (String discID : this.gameConfig.discoveries.keySet()) {
            for(int i = 0; i < this.gameConfig.discoveries.get(discID).getExpeditions().size; ++i) {
                if ((this.gameConfig.discoveries.get(discID).getExpeditions().get(i)).getItemId().equals(itemID)) {
                    return this.gameConfig.discoveries.get(discID);
                }
            }
        }

        return null;
    }

    public boolean hasExplorableAtOrder(String discoveryID, int order) {
        for (String item : this.save.explorables) {
            ExpeditionData expConfig = this.gameConfig.expeditions.get(item);
            if (expConfig.getDiscoveryId().equals(discoveryID) && expConfig.getOrder() == order) {
                return true;
            }
        }

        return false;
    }

    public Array<BuildingVO> getOwnedBuildings() {
        return this.save.ownedBuildings;
    }

    public Array<BuildingVO> getAsteroidBuildings() {
        return this.save.asteroidMineData.ownedBuildings;
    }

    /**
     * minLevel is compared with the 0-based currentLevel.
     */
    public int countDeployedBuildings(String blueprintID, int minLevel) {
        Array<BuildingVO> buildingsList = this.getOwnedBuildings();
        int count = 0;
        int i = 0;

        while(i < buildingsList.size) {
            if (buildingsList.get(i).blueprint.equals(blueprintID) && buildingsList.get(i).isDeployed && buildingsList.get(i).currentLevel >= minLevel) {
                ++count;
            }

            ++i;
        }

        return count;
    }

    public int getMaterialAmount(String id) {
        // A material with no counter counts as 0.
        return this.save.materials.get(id) == null ? 0 : save.materials.get(id).getValue();
    }

    public boolean hasNoCollectionItems() {
        return this.getCollectionItems().size == 0;
    }

    public Array<CollectionItemData> getCollectionItems() {
        return this.save.collectionItems;
    }

    public int countUnseenCollectionItems() {
        int count = 0;

        for (CollectionItemData itemData : this.getCollectionItems()) {
            if (!itemData.isSeen()) {
                ++count;
            }
        }

        return count;
    }

    public void markCollectionItemsSeen() {
        for (CollectionItemData itemData : this.getCollectionItems()) {
            if (!itemData.isSeen()) {
                itemData.setSeen(true);
            }
        }

    }

    /**
     * New buildings start at level 0 on floor -1 and are added to the save immediately.
     */
    public BuildingVO createBuilding(int index, BuildingBluePrintVO bp) {
        BuildingVO b = new BuildingVO();
        b.blueprint = bp.id;
        b.currentLevel = 0;
        b.segmentIndex = index;
        b.floor = -1;
        this.save.ownedBuildings.add(b);
        return b;
    }

    public BuildingVO createAsteroidBuilding(int index, BuildingBluePrintVO bp) {
        BuildingVO b = new BuildingVO();
        b.blueprint = bp.id;
        b.currentLevel = 0;
        b.segmentIndex = index;
        b.floor = -1;
        this.save.asteroidMineData.ownedBuildings.add(b);
        return b;
    }

    /**
     * Moves only the first building matching both the uID and fromSegment.
     */
    public void moveBuilding(String uID, int fromSegment, int toSegment) {
        for (BuildingVO building : this.save.ownedBuildings) {
            if (building.uID.equals(uID) && building.segmentIndex == fromSegment) {
                building.segmentIndex = toSegment;
                break;
            }
        }
    }

    public void moveAsteroidBuilding(String uID, int fromSegment, int toSegment) {
        for (BuildingVO building : this.save.asteroidMineData.ownedBuildings) {
            if (building.uID.equals(uID) && building.segmentIndex == fromSegment) {
                building.segmentIndex = toSegment;
                break;
            }
        }
    }

    /**
     * If several buildings share a segment, the last one found is used. Nothing moves unless both
     * segments are occupied.
     */
    public void swapBuildings(int firstSegment, int secondSegment) {
        BuildingVO first = null;
        BuildingVO second = null;

        for (BuildingVO building : this.save.ownedBuildings) {
            if (building.segmentIndex == firstSegment) {
                first = building;
            }

            if (building.segmentIndex == secondSegment) {
                second = building;
            }
        }

        if (first != null && second != null) {
            first.segmentIndex = secondSegment;
            second.segmentIndex = firstSegment;
        }
    }

    /**
     * Same as swapBuildings among the underground buildings (blueprint type 1) alone (every
     * above-ground building stands on segment 0 too); the save is marked to be written.
     */
    public void swapUndergroundBuildings(int firstSegment, int secondSegment) {
        Array<BuildingVO> pair = new Array<>();
        for (BuildingVO building : this.save.ownedBuildings) {
            if (this.gameConfig.blueprintConfig.blueprints.get(building.blueprint).type == 1
                    && (building.segmentIndex == firstSegment || building.segmentIndex == secondSegment)) {
                pair.add(building);
            }
        }

        if (pair.size == 2) {
            for (BuildingVO building : pair) {
                building.segmentIndex = building.segmentIndex == firstSegment ? secondSegment : firstSegment;
            }
            save();
        }
    }

    public void swapAsteroidBuildings(int firstSegment, int secondSegment) {
        BuildingVO first = null;
        BuildingVO second = null;

        for (BuildingVO building : this.save.asteroidMineData.ownedBuildings) {
            if (building.segmentIndex == firstSegment) {
                first = building;
            }

            if (building.segmentIndex == secondSegment) {
                second = building;
            }
        }

        if (first != null && second != null) {
            first.segmentIndex = secondSegment;
            second.segmentIndex = firstSegment;
        }
    }

    public void removeBuilding(BuildingVO building) {
        this.save.ownedBuildings.removeValue(building, false);
    }

    public CurrentBlockVO getCurrentBlock() {
        return this.save.currentBlock;
    }

    public AsteroidState2 getAsteroidData() {
        return this.save.asteroidData;
    }

    public HashMap<String, AsteroidLogData> getAsteroidLogs() {
        return this.save.asteroidData.getAsteroidLog();
    }

    /**
     * Passing false to spendMaterialAmount suppresses its own RESOURCE_AMOUNT_CHANGED event. This
     * method then fires one negative-count event per resource, but only when the universal
     * scheduler is caught up.
     */
    public void spendResources(PriceVO priceVO) {
        for (Map.Entry<String, String> res : priceVO.resources.entrySet()) {
            this.spendMaterialAmount(res.getKey().toString(), Integer.valueOf(Integer.parseInt(res.getValue().toString())), false);
        }

        if (EventBus.getGame().progress.getUniversalScheduler().isCaughtUp()) {
            for (String key : priceVO.resources.keySet()) {
                EventBus.fire("RESOURCE_AMOUNT_CHANGED", "item_id", key, "count", -Integer.valueOf(Integer.parseInt(priceVO.resources.get(key).toString())));
            }
        }

    }

    /**
     * A coin refund goes through changeCash with the bus event suppressed. A resource refund adds
     * each material silently and fires a CANCEL_RECIPI_RRESOURCE_AMOUNT_CHANGED event per material
     * instead.
     */
    public void refundPrice(PriceVO priceVO) {
        if (priceVO.isCoinPrice()) {
            this.changeCash(priceVO.getCoinPrice(), true);
        } else {
            for (Map.Entry<String, String> res : priceVO.resources.entrySet()) {
                String matId = res.getKey().toString();
                Integer amount = Integer.parseInt(res.getValue().toString());
                this.addMaterial(matId, amount, true);
                EventBus.fire("CANCEL_RECIPI_RRESOURCE_AMOUNT_CHANGED", "item_id", matId, "count", amount);
            }
        }

    }

    /**
     * skipAnalytics suppresses only the CASH_AMOUNT_CHANGED bus event. The COINS tracker call is
     * always made.
     */
    public void changeCash(long amount, boolean skipAnalytics) {
        this.save.cash.add(amount);
        EventBus.getGame().saveManager.save();
        if (!skipAnalytics) {
            EventBus.fire("CASH_AMOUNT_CHANGED", "cash", this.save.cash.getValue(), "difference", amount);
        }

        AnalyticsTracker.getInstance().trackSimpleEvent("COINS", "" + this.getCash().getValue());
    }

    /**
     * Checks coin first, then crystal, then falls back to the resource map. It does not check
     * affordability, so callers use canAfford first.
     */
    public void payPrice(PriceVO priceVO) {
        if (priceVO.isCoinPrice()) {
            this.addCash(-priceVO.getCoinPrice());
        } else if (priceVO.isCrystalPrice()) {
            this.spendCrystals(priceVO.getCrystalPrice(), "priceVO");
        } else {
            this.spendResources(priceVO);
        }
    }

    public void addCash(long amount) {
        this.changeCash(amount, false);
    }

    public void addBundle(BundleVO bundle, String source) {
        int coins = bundle.getsCoins();
        if (coins > 0) {
            this.addCash((long)coins);
        }

        if (bundle.getCrystals() > 0) {
            this.receiveCrystals(bundle.getCrystals(), source);
        }

        if (bundle.getChests().size > 0) {
            for (ChestVO chest : bundle.getChests()) {
                this.addChest(chest);
            }
        }

        if (bundle.getMaterials().size() > 0) {
            for (String materialID : bundle.getMaterials().keySet()) {
                this.addMaterialAmount(materialID, bundle.getMaterials().get(materialID));
            }
        }
    }

    /**
     * Only drops of type MATERIAL are added. Other drop types are ignored.
     */
    public void addDrops(DropBundle dropCollection) {
        for (String key : dropCollection.drops.keySet()) {
            DropVO drop = dropCollection.drops.get(key);
            if (drop.type.equals(DropVO.DropItemType.MATERIAL)) {
                this.addMaterialAmount(drop.name, drop.amount);
            }
        }
    }

    public ResBuiltChestVO getResBuiltChest() {
        return this.save.resBuiltChestVO;
    }

    public void setResBuiltChest(ResBuiltChestVO resBuiltChest) {
        this.save.resBuiltChestVO = resBuiltChest;
    }

    public Array<Integer> getRemovedExpeditionSegments() {
        return this.save.removedExpeditionBuildingSegments;
    }

    public void addRemovedExpeditionSegment(int segmentIndex) {
        this.save.removedExpeditionBuildingSegments.add(segmentIndex);
    }

    public void markTriggerCalled(String trigger) {
        this.save.triggerCalled.put(trigger, true);
    }

    public Boolean getTriggerCalled(String trigger) {
        if (trigger.equals("rocket_cr_finished")) {
        }

        // Reading an unknown trigger stores false for it, so the map gains the key.
        if (this.save.triggerCalled.get(trigger) == null) {
            this.save.triggerCalled.put(trigger, false);
        }

        return this.save.triggerCalled.get(trigger);
    }

    public void removeTriggerCalled(String trigger) {
        this.save.triggerCalled.remove(trigger);
    }

    public boolean isCollectionItemPresent(String collectionItemId) {
        return this.getCollectionItem(collectionItemId) != null;
    }

    /**
     * Adds each ID once. The event fires only for a new item.
     */
    public void addCollectionItem(String collectionItemId) {
        if (!this.isCollectionItemPresent(collectionItemId)) {
            CollectionItemData citem = new CollectionItemData();
            citem.setId(collectionItemId);
            this.save.collectionItems.add(citem);
            EventBus.fire("ADDED_COLLECTION_ITEM", collectionItemId);
        }
    }

    public CollectionItemData getCollectionItem(String collectionItemId) {
        for (CollectionItemData item : this.getCollectionItems()) {
            if (item.getId().equals(collectionItemId)) {
                return item;
            }
        }

        return null;
    }

    public CollectionItemData getCollectionItemByIndex(int index) {
        for (CollectionItemData item : this.getCollectionItems()) {
            if (item.getBaseIndex() == index) {
                return item;
            }
        }

        return null;
    }

    public int getCollectionItemIndex(String collectionItemId) {
        for (CollectionItemData item : this.getCollectionItems()) {
            if (item.getId().equals(collectionItemId)) {
                return item.getBaseIndex();
            }
        }

        // Returns -2 when no item has this ID.
        return -2;
    }

    public void setCollectionItemIndex(String collectionItemId, int index) {
        CollectionItemData item = this.getCollectionItem(collectionItemId);
        if (item != null) {
            item.setBaseIndex(index);
        }

    }

    public void addBossStatue(String bossId) {
        this.save.bossStatues.add(bossId);
    }

    public void setIronBossBlocksRecovered(boolean isRecovered) {
        this.save.isIronBossBlockesRecovered = isRecovered;
    }

    public boolean isIronBossBlocksRecovered() {
        return this.save.isIronBossBlockesRecovered;
    }

    public void addMaterialAmount(String materialID, int amount) {
        this.addMaterial(materialID, amount, false);
    }

    /**
     * Null IDs, "magic-box", and IDs not in the game's material resources are dropped without
     * effect. A counter is created on the first add. The material listener is notified even when
     * silent is true; silent only suppresses the bus event.
     */
    public void addMaterial(String materialID, int amount, boolean silent) {
        if (materialID != null) {
            if (!materialID.equals("magic-box")) {
                if (EventBus.getGame().gameData.materials.containsKey(materialID)) {
                    IntCounter counter = this.save.materials.get(materialID);
                    if (counter == null) {
                        counter = new IntCounter();
                        this.save.materials.put(materialID, counter);
                    }

                    counter.add(amount);
                    EventBus.getGame().saveManager.save();
                    if (!silent) {
                        EventBus.fire("RESOURCE_AMOUNT_CHANGED", "item_id", materialID, "count", amount);
                    }

                    EventBus.getGame().materialListener.onMaterialChanged(materialID, amount);
                }
            }
        }
    }

    public void removeMaterial(String materialID, int amount) {
        this.spendMaterialAmount(materialID, amount, true);
    }

    /**
     * Materials with no stored counter, and "magic-box", are ignored. Otherwise the stored amount
     * drops by amount and is clamped at 0: 5 held and 8 spent leaves 0. RESOURCE_AMOUNT_CHANGED is
     * fired only when skipAnalytics is true.
     */
    public void spendMaterialAmount(String materialID, int amount, boolean skipAnalytics) {
        if (!materialID.equals("magic-box")) {
            if (this.save.materials.get(materialID) != null) {
                if (!this.gameConfig.materials.get(materialID).getTags().contains("real", false)) {
                    int resultAmount = this.save.materials.get(materialID).getValue() - amount;
                    if (resultAmount < 0) {
                        resultAmount = 0;
                    }

                    // The stored counter is replaced rather than changed in place. Any reference
                    // kept to the old IntCounter keeps the old value.
                    IntCounter counter = new IntCounter();
                    counter.add(resultAmount);
                    this.save.materials.put(materialID, counter);
                    EventBus.getGame().saveManager.save();
                    if (skipAnalytics) {
                        EventBus.fire("RESOURCE_AMOUNT_CHANGED", "item_id", materialID, "count", -amount);
                    }
                } else {
                    // Real materials are not deducted here; only their stock is reported.
                    String analyticsStats = "{RARE_RED_BERYL:" + EventBus.getGame().progress.getMaterialAmount("red-beryl") + ",";
                    analyticsStats = analyticsStats + "RARE_ARCANITE:" + EventBus.getGame().progress.getMaterialAmount("arcanite") + ",";
                    analyticsStats = analyticsStats + "RARE_ANAPTANIUM:" + EventBus.getGame().progress.getMaterialAmount("anaptanium") + ",";
                    analyticsStats = analyticsStats + "RARE_MITHRIL:" + EventBus.getGame().progress.getMaterialAmount("mithril") + ",";
                    analyticsStats = analyticsStats + "RARE_MOONSTONE:" + EventBus.getGame().progress.getMaterialAmount("moonstone") + ",";
                    analyticsStats = analyticsStats + "RARE_THORIUM:" + EventBus.getGame().progress.getMaterialAmount("thorium") + ",";
                    analyticsStats = analyticsStats + "RARE_SARONITE:" + EventBus.getGame().progress.getMaterialAmount("saronite");
                    analyticsStats = analyticsStats + "}";
                    AnalyticsTracker.getInstance().trackSimpleEvent("RARE", analyticsStats);
                }
            }
        }
    }

    public void addChest(ChestVO vo) {
        // The chest is stamped with the time it was added.
        vo.setAddingDate(System.currentTimeMillis());
        this.save.chestsConfig.add(vo);
        EventBus.getGame().saveManager.save();
        EventBus.fire("CHEST_AMOUNT_CHANGED");
    }

    public void removeChest(ChestVO vo) {
        this.save.chestsConfig.removeValue(vo, false);
        EventBus.fire("CHEST_AMOUNT_CHANGED");
    }

    public Array<ChestVO> getChests() {
        return this.save.chestsConfig;
    }

    public String getOverallGameplayTime() {
        return Float.toString(this.save.overallGameplayTime);
    }

    /**
     * There is no duplicate check. The completion event fires whenever the discovery is fully
     * found after this add, including on later adds for the same discovery.
     */
    public void addExplorable(String itemID) {
        this.save.explorables.add(itemID);
        EventBus.fire("EXPEDITION_ITEM_RECEIVED", "item_id", itemID);
        if (this.gameConfig.expeditions.get(itemID) != null) {
            String discID = this.gameConfig.expeditions.get(itemID).getDiscoveryId();
            if (this.isDiscoveryFullyFound(this.gameConfig.discoveries.get(discID))) {
                EventBus.fire("EXPEDITION_DISCOVERY_COMPLETE", "discovery_id", discID);
            }
        }

    }

    public boolean isMaterialUnseen(String materialID) {
        return !this.save.seenMaterials.contains(materialID);
    }

    public HashSet<String> getSeenMaterials() {
        return this.save.seenMaterials;
    }

    /**
     * Lists materials with a nonzero amount that have not been seen, excluding those tagged
     * "real". A material missing from the config is rethrown as an Error naming it.
     */
    public HashSet<String> getAvailableMaterials() {
        HashSet<String> availableMaterials = new HashSet<>();
        HashMap<String, IntCounter> materials = this.getMaterials();
        HashSet<String> seenMaterials = this.getSeenMaterials();

        for (String materialID : materials.keySet()) {
            try {
                if (this.getMaterialAmount(materialID) != 0 && !seenMaterials.contains(materialID)) {
                    if (!this.gameConfig.materials.get(materialID).getTags().contains("real", false)) {
                        availableMaterials.add(materialID);
                    }
                }
            } catch (Exception e) {
                throw new Error("Material " + materialID + " is not found");
            }
        }

        return availableMaterials;
    }

    public int countAvailableMaterials() {
        return this.getAvailableMaterials().size();
    }

    public void markMaterialSeen(String materialID) {
        this.save.seenMaterials.add(materialID);
        EventBus.fire("RESOURCE_SEEN", "item_id", materialID);
    }

    public int getCrystals() {
        // crystals is created lazily only here. receiveCrystals, spendCrystals and hasCrystals use
        // the field directly.
        if (this.save.crystals == null) {
            this.save.crystals = new IntCounter();
        }

        return this.save.crystals.getValue();
    }

    /**
     * The save is written before the analytics calls and the bus event.
     */
    public void receiveCrystals(int amount, String source) {
        this.save.crystals.add(amount);
        EventBus.getGame().saveManager.save();
        EventBus.getGame().saveManager.refresh();
        AnalyticsTracker.getInstance().trackEvent("CRYSTAL_RECEIVED", "CRYSTAL_AMOUNT", amount + "", "CRYSTAL_RECEIVED_SOURCE", source, "SEGMENT_NUM", this.getMineData().currentSegment + "", "PANEL_LEVEL", this.getCurrentLevel() + 1 + "");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("CRYSTAL_AMOUNT", amount + "");
        paramMap.put("VIRTUAL_CURRENCY_NAME", "crystal");
        AnalyticsTracker.getInstance().forwardEvent("CRYSTAL_RECEIVED", paramMap);
        AnalyticsTracker.getInstance().trackSimpleEvent("CRYSTALS", this.getCrystals() + "");
        EventBus.fire("CRYSTALS_RECEIVED", amount);
    }

    public boolean hasCrystals(int count) {
        return this.save.crystals.getValue() >= count;
    }

    public void spendCrystals(int value, String source) {
        this.save.crystals.add(-value);
        EventBus.getGame().saveManager.save();
        // The low-budget event is checked against the balance after spending.
        if (this.save.crystals.getValue() < 30) {
            AnalyticsTracker.getInstance().trackEvent("CRYSTAL_BUDGET_LOW", "SEGMENT_NUM", this.getMineData().currentSegment + "");
        }

        AnalyticsTracker.getInstance().trackEvent("CRYSTAL_SPEND", "CRYSTAL_AMOUNT", value + "", "CRYSTAL_SPEND_SOURCE", source, "SEGMENT_NUM", this.getMineData().currentSegment + "", "PANEL_LEVEL", this.getCurrentLevel() + 1 + "");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("CRYSTAL_AMOUNT", value + "");
        paramMap.put("CRYSTAL_SPEND_SOURCE", source);
        paramMap.put("VIRTUAL_CURRENCY_NAME", "crystal");
        AnalyticsTracker.getInstance().forwardEvent("CRYSTAL_SPEND", paramMap);
        AnalyticsTracker.getInstance().trackSimpleEvent("CRYSTALS", this.getCrystals() + "");
        EventBus.fire("CRYSTALS_SPENT", value);
    }

    /**
     * Resource amounts are parsed as ints, so a non-numeric value throws NumberFormatException.
     * The check stops at the first material that falls short.
     */
    public boolean canAfford(PriceVO priceVO) {
        boolean canAfford = true;
        if (priceVO.isCoinPrice()) {
            if (this.save.cash.getValue() < priceVO.getCoinPrice()) {
                canAfford = false;
            }
        } else if (priceVO.isCrystalPrice()) {
            if (this.save.crystals.getValue() < priceVO.getCrystalPrice()) {
                canAfford = false;
            }
        } else {

            for(Map.Entry<String,String> res: priceVO.resources.entrySet()){
                String matId = res.getKey();
                if(Integer.parseInt(res.getValue()) > getMaterialAmount(matId)){
                    canAfford = false;
                    break;
                }
            }
        }

        return canAfford;
    }

    public HashMap<String, IntCounter> getMaterials() {
        return this.save.materials;
    }

    public void learnChemicalItem(String itemID) {
        if (!this.getLearnedChemicalItems().contains(itemID, false)) {
            this.save.learnedChemicalItems.add(itemID);
        }

    }

    public Array<java.lang.String> getLearnedChemicalItems() {
        return this.save.learnedChemicalItems;
    }

    public void learnRecipe(String itemID) {
        if (!this.getLearnedRecipeItems().contains(itemID)) {
            this.save.learnedRecipeItems.add(itemID);
        }

    }

    public ArrayList<java.lang.String> getLearnedRecipeItems() {
        return this.save.learnedRecipeItems;
    }

    /**
     * Splits the price greedily into 50, 20, 10 and 5 packs, largest first, and drops any
     * remainder under 5. For example, 87 becomes one each of 50, 20, 10 and 5, with 2 left over.
     * One event is sent per pack size used, not per pack, so 100 (two 50s) sends a single
     * user_purchvalue_50.
     */
    public void logPurchaseValue(int price) {
        int[] thresholds = new int[]{50, 20, 10, 5};
        int[] numOfPacks = new int[thresholds.length];

        // Split the price into pack values, largest first.
        for(int i = 0; i < thresholds.length; ++i) {
            if (price >= thresholds[i]) {
                numOfPacks[i] = price / thresholds[i];
                price -= numOfPacks[i] * thresholds[i];
            }
        }

        for(int i = 0; i < thresholds.length; ++i) {
            if (numOfPacks[i] != 0) {
                AnalyticsTracker.getInstance().trackEvent("user_purchvalue_" + thresholds[i], "user_purchvalue_value", "" + thresholds[i], "SEGMENT_NUM", "" + EventBus.getGame().getSegments().getCurrentSegment());
            }
        }

    }

    public HashMap<java.lang.String,java.lang.Integer> getCheaterTypes(){
        return this.save.cheaterTypes;
    }

    public String getAbTestGroup() {
        String code = save.newAbTestGroup;
        if (code == null || code.isEmpty()) {
            // random(1, 100) includes both ends, so 1 to 49 gives GROUP_A (49%) and 50 to 100
            // gives GROUP_B (51%). The group is saved at once so it stays fixed.
            save.newAbTestGroup = MathUtils.random(1, 100) < 50 ? "GROUP_A" : "GROUP_B";
            EventBus.getGame().saveManager.save();
        }

        return save.newAbTestGroup;
    }

    /**
     * The digits are the fourth to seventh from the end of the millisecond time. For a time ending
     * in 1234567 they are "1234". The code therefore changes every second and the digits repeat
     * every 10,000,000 ms.
     */
    public String generateCode() {
        String time = String.valueOf(System.currentTimeMillis());
        // Two random letters followed by four digits of the current time.
        String digits = time.substring(time.length() - 6 - 1, time.length() - 2 - 1);
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};
        return letters[MathUtils.random(letters.length - 1)] + letters[MathUtils.random(letters.length - 1)] + digits;
    }

    public boolean isMusicOn() {
        return this.save.isMusicON;
    }

    public void setMusicOn(boolean isMusicON) {
        this.save.isMusicON = isMusicON;
        EventBus.fire("MUSIC_TOGGLED");
    }

    public boolean isSoundOn() {
        return this.save.isSoundON;
    }

    public void setSoundOn(boolean isSoundON) {
        this.save.isSoundON = isSoundON;
        EventBus.fire("SOUND_TOGGLED");
    }

    public boolean isPersonalizedAdsOn() {
        return this.save.isPersonalizedAdsOn;
    }

    public void setPersonalizedAdsOn(boolean isPersonalizedAdsON) {
        this.save.isPersonalizedAdsOn = isPersonalizedAdsON;
    }

    public boolean isNotificationsOn() {
        return this.save.isNotificatinsON;
    }

    public void setNotificationsOn(boolean isNotificatinsON) {
        this.save.isNotificatinsON = isNotificatinsON;
        EventBus.getGame().notifications.setEnabled(isNotificatinsON);
    }

    public void markCoinsChestSoldOut(int id) {
        this.save.resBuiltChestVO.coinsSoldOut[id] = true;
    }

    public void markChestSoldOut(int id) {
        this.save.resBuiltChestVO.chestsSoldOut[id] = true;
    }

    public void startOffer(String offerID) {
        this.save.currentOfferId = offerID;
        EventBus.fire("OFFER_PACK_STARTED");
    }

    public OfferVO getCurrentOffer() {
        return this.gameConfig.offers.get(this.save.currentOfferId);
    }

    public void clearCurrentOffer() {
        this.save.currentOfferId = "";
        EventBus.fire("OFFER_PACK_FINISHED");
    }

    public int getCurrentLevel() {
        return this.save.currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.save.currentLevel = currentLevel;
        EventBus.fire("LEVEL_CHANGED", "level", currentLevel);
    }

    public void setOfferCoinPacks(int[][] offerCoinPacks) {
        this.save.offerCoinPacks = offerCoinPacks;
    }

    public int[][] getOfferCoinPacks() {
        return this.save.offerCoinPacks;
    }

    public boolean isOfferOnCooldown(String offerID) {
        return this.getOfferCooldownRemaining(offerID) > 0;
    }

    /**
     * Remaining cooldown in whole seconds, or 0 if the offer was never started. For example, a
     * 3600 s cooldown started 1000 s ago gives 2600. After expiry the value goes negative.
     */
    public int getOfferCooldownRemaining(String offerID) {
        if (!this.save.offerCooldownStartTimes.containsKey(offerID)) {
            return 0;
        } else {
            long start = this.save.offerCooldownStartTimes.get(offerID);
            long now = System.currentTimeMillis();
            long offerCooldown = this.gameConfig.offers.get(offerID).cooldown * 1000L;
            return Math.round((offerCooldown - (now - start)) / 1000L);
        }
    }

    public void setOfferCooldownStart(String offerID, long cooldownStart) {
        this.save.offerCooldownStartTimes.put(offerID, cooldownStart);
    }

    public boolean isEventOfferOnCooldown(String offerID) {
        return this.getEventOfferCooldownRemaining(offerID) > 0;
    }

    /**
     * Uses the same start-time map as regular offers, but takes the cooldown from the event offer
     * config.
     */
    public int getEventOfferCooldownRemaining(String offerID) {
        if (!this.save.offerCooldownStartTimes.containsKey(offerID)) {
            return 0;
        } else {
            long start = this.save.offerCooldownStartTimes.get(offerID);

            long now = System.currentTimeMillis();

            long offerCooldown = this.gameConfig.eventOffers.get(offerID).cooldown * 1000L;

            return Math.round((offerCooldown - (now - start)) / 1000L);
        }
    }

    public void setQuestProgress(String questID, long value) {
        this.save.questProgressMap.put(questID, value);
    }

    /**
     * A quest with no stored progress gives 0.
     */
    public long getQuestProgress(String questID) {
        Long progress = this.save.questProgressMap.get(questID);
        return progress == null ? 0L : progress;
    }

    public void setQuestStringProgress(String questID, String value) {
        this.save.questStringProgressMap.put(questID, value);
    }

    /**
     * A quest with no stored string progress gives "0".
     */
    public String getQuestStringProgress(String questID) {
        String progress = this.save.questStringProgressMap.get(questID);
        return progress == null ? "0" : progress;
    }

    /**
     * Any unknown flag is false.
     */
    public boolean isFlagSet(String flag) {
        if (flag.equals("rockerMissionDone")) {
            return this.save.rockerMissionDone;
        } else if (flag.equals("beamMovieDone")) {
            return this.save.foundTapes.contains("iron-elder-research", false);
        } else if (flag.equals("floraOn")) {
            return EventBus.getGame().progress.isAchievementComplete("turn_on_flora_building");
        } else {
            return flag.equals("faunaComplete") && this.getTerraformingResource(TerraformingData.FAUNA) >= TerraformingData.FAUNA_RANGE;
        }
    }

    public boolean isRockerMissionDone() {
        return this.save.rockerMissionDone;
    }

    public void completeRockerMission() {
        this.save.rockerMissionDone = true;
    }

    public Array<EventOfferVO> getCurrentEventOffers() {
        Array<EventOfferVO> offers = new Array<>();

        for (String offerID : this.save.currentEventOfferIds) {
            offers.add(this.gameConfig.eventOffers.get(offerID));
        }

        return offers;
    }

    public void startEventOffer(String offerID) {
        this.save.currentEventOfferIds.add(offerID);
        EventBus.fire("EVENT_OFFER_PACK_STARTED");
    }

    public void finishEventOffer(String offerID) {
        this.save.currentEventOfferIds.removeValue(offerID, false);
        EventBus.fire("EVENT_OFFER_PACK_FINISHED");
    }

    /**
     * Adds the 1-based levels. For example, two buildings at currentLevel 0 and 2 give 1 + 3 = 4.
     */
    public int sumBuildingLevels(String blueprintID) {
        int levelSum = 0;

        for(int i = 0; i < EventBus.getGame().progress.getOwnedBuildings().size; ++i) {
            BuildingVO b = EventBus.getGame().progress.getOwnedBuildings().get(i);
            if (b.blueprint.equals(blueprintID)) {
                JsonValue xml = b.progressDataDOM;
                levelSum += (b.currentLevel + 1);
            }
        }

        return levelSum;
    }

    /**
     * Adds to the lifetime spend, logs pack sizes from the value rounded by MathUtils, and then
     * logs at most one spending range per call. Once the top range (5000) has been logged, the
     * method returns early and the purch_ event below is no longer sent.
     */
    public void addDollarSpent(float value) {
        this.save.dollarSpent += value;

        AnalyticsTracker.getInstance().trackSimpleEvent("DOLLARS_SPEND", "" + this.save.dollarSpent);
        int amountOf1Dollars = MathUtils.round(value);
        this.logPurchaseValue(amountOf1Dollars);

        if(this.save.lastRangeLogged == rangeThresholds[rangeThresholds.length -1]){
            return;
        }

        // Log the spending range reached, once per range.
        for (int i = 0; i < rangeThresholds.length; i++) {
            if (i == rangeThresholds.length -1 && rangeThresholds[i] <= this.save.dollarSpent && this.save.lastRangeLogged < rangeThresholds[i]) {
                AnalyticsTracker.getInstance().trackEvent("user_purchtotal_" + rangeThresholds[i], "SEGMENT_NUM", EventBus.getGame().getSegments().getCurrentSegment() + "", "user_purchtotal_value", "" + rangeThresholds[i]);
                this.save.lastRangeLogged = rangeThresholds[i];
                break;
            }

            if (i < rangeThresholds.length -1 && rangeThresholds[i] <= this.save.dollarSpent && rangeThresholds[i+1] > this.save.dollarSpent && this.save.lastRangeLogged < rangeThresholds[i]) {
                AnalyticsTracker.getInstance().trackEvent("user_purchtotal_" + rangeThresholds[i], "SEGMENT_NUM", EventBus.getGame().getSegments().getCurrentSegment() + "", "user_purchtotal_value", "" + rangeThresholds[i]);
                this.save.lastRangeLogged = rangeThresholds[i];
                break;
            }
        }

        // The event name holds the raw float value, so each distinct price becomes its own event
        // name.
        AnalyticsTracker.getInstance().trackEvent("purch_" + value, "SEGMENT_NUM", EventBus.getGame().getSegments().getCurrentSegment() + "");
    }

    // ---------------------------------------------------------------------------------------
    // The members below are the ones above under the names their callers use.
    // ---------------------------------------------------------------------------------------

    /** Same as getUniversalScheduler, under the name most callers use. */
    public Scheduler getScheduler() {
        return getUniversalScheduler();
    }

    /** Same as getUniversalScheduler, under the name its callers use. */
    public Scheduler scheduler() {
        return getUniversalScheduler();
    }

    /** Same as getUniversalScheduler, under the name its callers use. */
    public Scheduler getTimers() {
        return getUniversalScheduler();
    }

    /** Same as getCurrentLevel, under the name most callers use. */
    public int getLevel() {
        return getCurrentLevel();
    }

    /** Same as getTerraformingResource, under the name its callers use. */
    public int getTerraformingAmount(String id) {
        return getTerraformingResource(id);
    }

    /** Same as getMaterialAmount, under the name its callers use. */
    public int getItemCount(String id) {
        return getMaterialAmount(id);
    }

    /** Same as getMaterialAmount, under the name its callers use. */
    public int getAmount(String id) {
        return getMaterialAmount(id);
    }

    /** Same as getMaterialAmount, under the name its callers use. */
    public int getResourceAmount(String id) {
        return getMaterialAmount(id);
    }

    /** Same as getMaterialAmount, under the name its callers use. */
    public int getMaterialCount(String id) {
        return getMaterialAmount(id);
    }

    /** Same as getMaterialAmount, under the name its callers use. */
    public int getCount(String id) {
        return getMaterialAmount(id);
    }

    /** Same as getSpells, under the name its callers use. */
    public String[] getSpellSlots() {
        return getSpells();
    }

    /** Same as getSpell, under the name its callers use. */
    public String getSlot(int slotIndex) {
        return getSpell(slotIndex);
    }

    /** Same as getSpell, under the name its callers use. */
    public String getSpellId(int slotIndex) {
        return getSpell(slotIndex);
    }

    /** Same as setSpell, under the name its callers use. */
    public void setSlot(int slotIndex, String spellID) {
        setSpell(slotIndex, spellID);
    }

    /** Same as setSpell, under the name its callers use. */
    public void setSpellId(int slotIndex, String spellID) {
        setSpell(slotIndex, spellID);
    }

    /** Same as setSpell, under the name its callers use. */
    public void setSpellSlot(int slotIndex, String spellID) {
        setSpell(slotIndex, spellID);
    }

    /** Same as getSpellSlotIndex, under the name its callers use. */
    public int indexOfSlotItem(String spellID) {
        return getSpellSlotIndex(spellID);
    }

    /** Same as getCurrentBlock, under the name its callers use. */
    public CurrentBlockVO getSaveData() {
        return getCurrentBlock();
    }

    /** Same as getCurrentBlock, under the name its callers use. */
    public CurrentBlockVO getPlayerState() {
        return getCurrentBlock();
    }

    /** Same as getCurrentBlock, under the name its callers use. */
    public CurrentBlockVO getSave() {
        return getCurrentBlock();
    }

    /** Same as payPrice, under the name its callers use. */
    public void spend(PriceVO priceVO) {
        payPrice(priceVO);
    }

    /** Same as spendCrystals, under the name its callers use. */
    public void spend(int value, String source) {
        spendCrystals(value, source);
    }

    /** Same as getOwnedBuildings, under the name its callers use. */
    public Array<BuildingVO> getBuildings() {
        return getOwnedBuildings();
    }

    /** Same as countBuildings, under the name its callers use. */
    public int getBuildingCount(String blueprintId) {
        return countBuildings(blueprintId);
    }

    /**
     * Same as countBuildings, under the name its callers use: the "level" of a blueprint is the
     * number of its buildings the player owns (0 when none is built yet).
     */
    public int getBlueprintLevel(String blueprintId) {
        return countBuildings(blueprintId);
    }

    /** Same as countBuildings, under the name its callers use. */
    public int getBuildingLevel(String blueprintId) {
        return countBuildings(blueprintId);
    }

    /** Same as isFeatureUnlocked, under the name its callers use. */
    public boolean isUnlocked(String featureID) {
        return isFeatureUnlocked(featureID);
    }

    /** Same as isMusicOn, under the name its callers use. */
    public boolean isMusicEnabled() {
        return isMusicOn();
    }

    /** Same as isSoundOn, under the name its callers use. */
    public boolean isSoundEnabled() {
        return isSoundOn();
    }

    /** Same as addMaterialAmount, under the name its callers use. */
    public void addResource(String materialID, int amount) {
        addMaterialAmount(materialID, amount);
    }

    /** Same as addMaterialAmount, under the name its callers use. */
    public void addItem(String materialID, int amount) {
        addMaterialAmount(materialID, amount);
    }

    /** Same as getAsteroidData, under the name its callers use. */
    public AsteroidState2 selection() {
        return getAsteroidData();
    }

    /** Same as getAsteroidData, under the name its callers use. */
    public AsteroidState2 getAsteroidState() {
        return getAsteroidData();
    }

    /** Writes the save now, as the other state changes here do through the save manager. */
    public void save() {
        EventBus.getGame().saveManager.save();
    }

    /** Same as getCurrentEventOffers, under the name its callers use. */
    public Array<EventOfferVO> getEventOffers() {
        return getCurrentEventOffers();
    }

    /** Whether this event offer is among the current ones. */
    public boolean hasEventOffer(String offerID) {
        return this.save.currentEventOfferIds.contains(offerID, false);
    }

    /** Same as getMineData, under the name its callers use. */
    public MineData getSegmentData() {
        return getMineData();
    }

    /** Same as getMineData, under the name its callers use. */
    public MineData getSegmentState() {
        return getMineData();
    }

    /** Same as getMineData, under the name its callers use. */
    public MineData getSegmentInfo() {
        return getMineData();
    }

    /** Same as getMineData, under the name its callers use. */
    public MineData getMineState() {
        return getMineData();
    }

    /** Same as getAsteroidMineData, under the name its callers use. */
    public MineData getLocationData() {
        return getAsteroidMineData();
    }

    /** Same as getBotConfig, under the name its callers use. */
    public BotConfigVO getBot(int slotId) {
        return getBotConfig(slotId);
    }

    /** Same as getBotConfig, under the name its callers use. */
    public BotConfigVO getBuildingState(int slotId) {
        return getBotConfig(slotId);
    }

    /** Same as addCash, under the name its callers use. */
    public void addCoins(long amount) {
        addCash(amount);
    }

    /** Same as getCash, under the name its callers use. */
    public LongCounter getCoinCounter() {
        return getCash();
    }

    /** Same as getCash, under the name its callers use. */
    public LongCounter getWallet() {
        return getCash();
    }

    /** Same as getPlayerName, under the name its callers use. */
    public String getUsername() {
        return getPlayerName();
    }

    /** Same as markTriggerCalled, under the name its callers use. */
    public void markCompleted(String trigger) {
        markTriggerCalled(trigger);
    }

    /** Same as getChristmasGiftItems, under the name its callers use. */
    public Array<ChristmasGiftItemVO> getGifts() {
        return getChristmasGiftItems();
    }

    /** Same as getMaterials, under the name its callers use. */
    public HashMap<String, IntCounter> getCounters() {
        return getMaterials();
    }

    /** Same as receiveCrystals, under the name its callers use. */
    public void addCrystals(int amount, String source) {
        receiveCrystals(amount, source);
    }

    /** Same as isDiscoveryFullyFound, under the name its callers use. */
    public boolean isDiscovered(DiscoveryData discovery) {
        return isDiscoveryFullyFound(discovery);
    }

    /** Same as getBeaconMessages, under the name its callers use. */
    public Array<BeaconMessageVO> getMessages() {
        return getBeaconMessages();
    }

    /** Same as getRemovedExpeditionSegments, under the name its callers use. */
    public Array<Integer> getUnlocks() {
        return getRemovedExpeditionSegments();
    }

    /** Same as addBundle, under the name its callers use. */
    public void grantBundle(BundleVO bundle, String source) {
        addBundle(bundle, source);
    }

    /** The save, whose questProgressMap holds each quest's progress. */
    public SaveData getQuestData() {
        return this.save;
    }

    /** Same as getHiddenRecipes, under the name its callers use. */
    public Array<String> getFlags() {
        return getHiddenRecipes();
    }

    /** Same as getCollectionItemByIndex, under the name its callers use. */
    public CollectionItemData getBaseItem(int index) {
        return getCollectionItemByIndex(index);
    }

    /** Same as isMaterialUnseen, under the name its callers use. */
    public boolean hasMaterialNotification(String materialID) {
        return isMaterialUnseen(materialID);
    }

    /** Same as markMaterialSeen, under the name its callers use. */
    public void clearMaterialNotification(String materialID) {
        markMaterialSeen(materialID);
    }

    /**
     * Same as isElectricityBuilding, under the name the electricity dialog's rows use: the building
     * runs on electricity (switched on), so its toggle offers to switch it off.
     */
    public boolean isBuildingDisabled(String uid) {
        return isElectricityBuilding(uid);
    }

    /** Same as getCurrentOffer, under the name its callers use. */
    public OfferVO getActivePack() {
        return getCurrentOffer();
    }

    /** Same as isAchievementComplete, under the name its callers use. */
    public boolean isQuestDone(String questID) {
        return isAchievementComplete(questID);
    }

    /** Same as addSpecialGiftClaimed, under the name its callers use. */
    public void setGiftClaimed(String eventName) {
        addSpecialGiftClaimed(eventName);
    }

    /**
     * Same as getRemovedExpeditionSegments, under the name its callers use: the segments whose
     * expedition building is gone, so the segment counts as cleared.
     */
    public Array<Integer> getSegments() {
        return getRemovedExpeditionSegments();
    }

    /** Whether the asteroid is one of the special asteroids of the game data. */
    public boolean isSpecialAsteroid(String asteroidId) {
        return this.gameConfig.specialAsteroids.containsKey(asteroidId);
    }

    /** Same as getMineData, under the name its callers use. */
    public MineData getStats() {
        return getMineData();
    }

    /** Same as addMaterialAmount, under the name its callers use. */
    public void addMaterial(String materialID, int amount) {
        addMaterialAmount(materialID, amount);
    }

    /** Same as addCollectionItem: a reward such as rocket_prize is a collection item. */
    public void grantReward(String collectionItemId) {
        addCollectionItem(collectionItemId);
    }

    /** Whether the card reader post of the collection (won by finishing the winter tale) is owned. */
    public boolean isCardReaderAvailable() {
        return isCollectionItemPresent("cardReaderPost");
    }

    /** Same as addSessionItem: a real item counts as made once its recipe starts. */
    public void registerRealItem(String itemName) {
        addSessionItem(itemName);
    }

    /** Same as removeSessionItem: a cancelled recipe no longer makes its real item. */
    public void onRecipeCancelled(String itemName) {
        removeSessionItem(itemName);
    }

    /** Same as getSessionItems, under the name its callers use. */
    public Array<java.lang.String> getSettings() {
        return getSessionItems();
    }

    /** Same as removeZonePackSeen: the pack may be offered again. */
    public void resetPack(String offerID) {
        removeZonePackSeen(offerID);
    }

    /** Same as addHiddenRecipe: the hidden recipe named by the item becomes listed. */
    public void activateItem(String recipe) {
        addHiddenRecipe(recipe);
    }

    /** Same as learnChemicalItem, under the name its callers use. */
    public void unlockItem(String itemID) {
        learnChemicalItem(itemID);
    }

    /** Same as getAsteroidLogs: the asteroid codes already taken, keyed by code. */
    public HashMap<String, AsteroidLogData> codes() {
        return getAsteroidLogs();
    }

    /** Same as payPrice, under the name its callers use. */
    public void setPrice(PriceVO priceVO) {
        payPrice(priceVO);
    }

    /** Same as addSpellPoints, under the name its callers use. */
    public void addUpgrades(int value) {
        addSpellPoints(value);
    }

    /** The spell in the first slot of the event location, or null while none is placed there. */
    public String getEventSpell() {
        return getLocationSpell(LocationScreen.LocationType.EXTRA_LOCATION, 0);
    }

    /** Same as getUniversalScheduler, under the name its callers use. */
    public Scheduler getQueue() {
        return getUniversalScheduler();
    }

    /** A completed quest stores -1 until its reward is claimed (QuestGoal.complete and claim). */
    public boolean isReadyToClaim(String questID) {
        return getQuestProgress(questID) == -1L;
    }

    /** Same as wasCheaterDialogShown, under the name its callers use. */
    public boolean isManipulationNoticeShown() {
        return wasCheaterDialogShown();
    }

    /** Same as setCheaterDialogShown, under the name its callers use. */
    public void setManipulationNoticeShown(boolean shown) {
        setCheaterDialogShown(shown);
    }

    /** Same as isFlagSet: trigger conditions are the named flags. */
    public boolean checkCondition(String flag) {
        return isFlagSet(flag);
    }

    /** Same as incrementExpeditionTimeCount: one more expedition page read long enough. */
    public void onPageRead() {
        incrementExpeditionTimeCount();
    }

    /** Whether the player holds at least one of the material. */
    public boolean hasItem(String materialID) {
        return getMaterialAmount(materialID) > 0;
    }

    /** Same as isMiningStation: the mining stations are the floor mines. */
    public boolean isFloorBlueprint(String blueprintID) {
        return isMiningStation(blueprintID);
    }

    /** Whether the material is a real-world item (tagged "real"): a guild request leaves those out, whatever the player holds. */
    public boolean contains(String materialID) {
        return this.gameConfig.realItems.contains(materialID, false);
    }

    /** The quick offer opens the shop only once the tutorial is over. */
    public boolean canOpenQuickOffer() {
        return isTutorialEnded();
    }

    /** Same as getMegaPumpkinMultiplier: the mining bonus (1.5 while a mega pumpkin is owned). */
    public float getClickBonus() {
        return getMegaPumpkinMultiplier();
    }

    /** Same as pickExpeditionForCave, under the name its callers use. */
    public ExpeditionData pickDiscovery(CaveData caveData) {
        return pickExpeditionForCave(caveData);
    }

    /** Same as setAllMiningBuildingSpeedMultiplier, under the name its callers use. */
    public void applyBoost(float multiplier) {
        setAllMiningBuildingSpeedMultiplier(multiplier);
    }

    /** Same as isDiscoveryFullyFound, under the name the discovery panel uses. */
    public boolean isDiscoveryComplete(DiscoveryData discovery) {
        return isDiscoveryFullyFound(discovery);
    }

    /** Same as hasCrystals: a price given as a plain number is in crystals. */
    public boolean canAfford(int crystals) {
        return hasCrystals(crystals);
    }

    /** The asteroid the asteroid mine is set to (the game's asteroid navigation holds it). */
    public app.asteroid.AbstractAsteroid getCurrentAsteroid() {
        return EventBus.getGame().asteroids.getCurrentAsteroid();
    }

    /** Same as isEventClaimed: whether the chest of that guild event round was claimed. */
    public boolean isClaimed(int iteration) {
        return isEventClaimed(iteration);
    }

    /** Same as isEventParticipated: whether the player donated to that guild event round. */
    public boolean hasDonated(int iteration) {
        return isEventParticipated(iteration);
    }

    /** Forgets the claim and the donation recorded for that guild event round. */
    public void resetEvent(int iteration) {
        this.save.eventClaimed.removeValue(iteration, false);
        this.save.eventParticipated.removeValue(iteration, false);
    }

    /** Same as addEventClaimed: the chest of that guild event round has been claimed. */
    public void finishGuildEvent(int iteration) {
        addEventClaimed(iteration);
    }

    /** Same as addBundle, under the name the guild chest claim uses. */
    public void addReward(BundleVO bundle, String source) {
        addBundle(bundle, source);
    }

    /** The level of the player's guild as the guild screen last loaded it; 0 without a guild. */
    public int getGuildLevel() {
        app.model.social.GuildDetails guild = EventBus.getGame().ui.guildScreen.guildData;
        return guild == null ? 0 : guild.getLevel();
    }

    /** Writes the save to disk now, right after save() has marked it changed (the save manager's flush). */
    public void sync() {
        EventBus.getGame().saveManager.flush();
    }

    /**
     * How hard the zone the player mines is: its temperature tier (planet_config.xml). In a tier 2
     * zone the bots and other scaled spells last half as long.
     */
    public int getDifficulty() {
        return this.gameConfig.zoneConfig.zones.get(this.getCurrentZone()).temperatureTier;
    }

    // ---- Members the building scripts, bots and triggers reach. ----

    /** The player's materials, under the name the bot building reads them with: contains and get look a material up. */
    public GameProgress getResources() {
        return this;
    }

    /** Same as getMaterialAmount(id). */
    public int get(String id) {
        return getMaterialAmount(id);
    }

    /**
     * The number of builder bots: the bot building's max_bot_count statistic, or one when none
     * is set (as the main floor assumes).
     */
    public int getEntityCount() {
        Float count = app.game.Prefs.getValue("max_bot_count");
        return count == null || count.floatValue() == 0 ? 1 : (int) count.floatValue();
    }

    /** The expedition items the player has found (the explorables of the save). */
    public Array<String> getDiscoveries() {
        return this.save.explorables;
    }

    /** The player's greenhouses (green_house_building), where the explorer's plants grow. */
    public Array<BuildingVO> getPlants() {
        Array<BuildingVO> plants = new Array<BuildingVO>();
        for (BuildingVO building : getOwnedBuildings()) {
            if (building.blueprint.equals("green_house_building")) {
                plants.add(building);
            }
        }
        return plants;
    }

    /** Same as isRocketRoof: while the rocket stands on the roof, the rocket trigger waits. */
    public boolean isRocketBusy() {
        return isRocketRoof();
    }

    // ---- Members the HUD's scripts reach (warehouse, quests, tutorial, sign-in). ----

    /** The main tutorial's progress, under the name the drop panel uses; enabled is kept in step with the saved state. */
    public final TutorialProgress tutorial = new TutorialProgress(this);

    /**
     * While the tutorial runs the sell slider starts at one unit; afterwards at the whole stock.
     */
    public boolean isSingleSellMode() {
        return !isTutorialEnded();
    }

    /** Same as isSingleSellMode, under the name the warehouse panel uses. */
    public boolean isFull() {
        return isSingleSellMode();
    }

    /**
     * A player past the main tutorial: the helper texts then come from the old bot (and its look
     * is shown until terraforming unlocks).
     */
    public boolean isOldPlayer() {
        return isTutorialEnded();
    }

    /** The quests completed whose reward waits to be claimed (stored progress -1, see isReadyToClaim). */
    public int getClaimedCount() {
        int count = 0;
        for (Long value : this.save.questProgressMap.values()) {
            if (value == -1L) {
                count++;
            }
        }
        return count;
    }

    /** Same as countAvailableMaterials: the materials gained and not yet seen, which the warehouse badge counts. */
    public int getResourceCount() {
        return countAvailableMaterials();
    }

    /** A sign-in may be tried again while its event has not been sent yet (isSignInEventSent). */
    public boolean canRetrySignIn() {
        return !isSignInEventSent();
    }

    /** Same as selection(): the asteroid being mined, which a new mining start clears (AsteroidState2.reset). */
    public AsteroidState2 getUi() {
        return selection();
    }

    /**
     * Same as resetAsteroidMineData: a new mining start begins with fresh asteroid mine data, the left
     * asteroid's buildings taken off the building manager first, so the next asteroid has only its own.
     */
    public void refreshPlayer() {
        EventBus.getGame().engine.getSystem(app.world.segment.BuildingManager.class).removeAsteroidBuildings(this.save.asteroidMineData.ownedBuildings);
        resetAsteroidMineData();
    }

    /**
     * The scripted event that is playing, kept in the save's bulk config under "activeEvent"; the
     * scripted scenes clear it (an empty name) when they end.
     */
    public void setActiveEvent(String name) {
        EventBus.getGame().saveManager.setBulkConfig("activeEvent", name);
    }

    /** Same as setActiveEvent. */
    public void setCurrentEvent(String name) {
        setActiveEvent(name);
    }

    // ---- Members the dialogs, the shop and the guild chat reach. ----

    /** Set while a saved game is being loaded over this one; the saved-games dialog ignores taps meanwhile. */
    public boolean busy;

    /**
     * No offer in the game's data removes the ads on its own: a player who has bought anything in
     * the store counts as ad-free.
     */
    public boolean isAdFree() {
        return hasPurchasedItems();
    }

    /** The chests waiting in the warehouse. */
    public ChestState getChestState() {
        return new ChestState(getChests().size);
    }

    /** Same as removePendingChristmasGiftHash: the gift with this hash is used up (the server said so). */
    public void removeGift(String hash) {
        removePendingChristmasGiftHash(hash);
    }

    /** Same as removePendingChristmasGiftHash: the gift with this hash has been accepted. */
    public void markClaimed(String hash) {
        removePendingChristmasGiftHash(hash);
    }

    /** Same as unlockSpell: the spell leaves the spell window's list of spells to buy. */
    public void removeFromInventory(String spellID) {
        unlockSpell(spellID);
    }

    /** Same as applyBoost: the offline mining boost bought in the shop speeds up every mining building. */
    public void setOfflineBoost(float multiplier) {
        applyBoost(multiplier);
    }

    /** One unit of the material, as a pack grants it. */
    public void addMaterial(String materialID) {
        addMaterial(materialID, 1);
    }

    /** The pack's bonus unit of the material, on top of the one addMaterial(materialID) grants. */
    public void addMaterialBonus(String materialID) {
        addMaterial(materialID, 1);
    }

    /** The daily gift counts toward the Christmas book only while the Christmas event runs. */
    public boolean canClaimGift() {
        return EventBus.getGame().specialEvents.isActive() && EventBus.getGame().specialEvents.getCurrentEvent() instanceof app.social.ChristmasEvent;
    }

    /** Same as getChristmasBookAttempts: the daily gifts claimed toward the Christmas book. */
    public int getGiftTokens() {
        return getChristmasBookAttempts();
    }

    /** Same as resetChristmasBookAttempts: the Christmas book has been given. */
    public void spendGiftTokens() {
        resetChristmasBookAttempts();
    }

    /** Same as incrementChristmasBookAttempts: one more daily gift toward the Christmas book. */
    public void clearGiftRequest() {
        incrementChristmasBookAttempts();
    }

    /** Same as save: the progress just changed (quests zeroed, a gift counted) is written to the save. */
    public void reset() {
        save();
    }

    /** Same as save: what the player holds is saved before a donation leaves for the guild. */
    public void clearPending() {
        save();
    }

    /** The player's items changed outside the usual setters: the warehouse badge counts them again. */
    public void refresh() {
        EventBus.fire("RESOURCE_SEEN");
    }

    /** Same as refresh. */
    public void notifyChanged() {
        refresh();
    }

    /** The player's mining stations, each one unit of the offline double dialog's capacity. */
    public int getCapacity() {
        int count = 0;
        for (BuildingVO building : getOwnedBuildings()) {
            if (isMiningStation(building.blueprint)) {
                count++;
            }
        }
        return count;
    }

    /** One mining station per unit (see getCapacity). */
    public int getUnitSize() {
        return 1;
    }
}
