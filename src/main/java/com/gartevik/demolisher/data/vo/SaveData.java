/*
 * Holds a player's whole save state as public fields that other code reads and writes directly.
 * Fields with initializers are usable as soon as the object is constructed. The rest, such as
 * cash, crystals, materials and ownedBuildings, stay null until initialize() builds a new-game
 * state. initialize() also replaces several containers that already exist (asteroidMineData,
 * asteroidData, seenMaterials, seenQuests, removedExpeditionBuildingSegments), so calling it on a
 * filled object discards their contents. A few fields, such as chests and spellSlots, are never
 * touched by initialize() and stay null on a new game.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationMineData;
import com.gartevik.demolisher.data.vo.shop.ResBuiltChestVO;

import app.guild.api.ReportRequest;
import app.model.AsteroidState2;
import app.save.counter.IntCounter;
import app.save.counter.LongCounter;
import app.screen.effects.LocationScreen;
import app.tutorial.TutorialController;
import app.timer.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SaveData {

	public  String userId = "";

	public  String UUID = "";

	public long lastSaved;

	public long lastIngame;

	public int dataVersion;

	public long dailySavedLoadLastTime;

    public String currentDailyQuest;
    
	/**
	 * Empty until initialize() assigns either GROUP_A or GROUP_B.
	 */
	public  String abTestGroup = "";

	/**
	 * Created on construction and left in place by initialize(), unlike asteroidMineData below,
	 * which initialize() replaces with a new instance.
	 */
	public  TerraformingData terraformingData = new TerraformingData();

	public  AsteroidMineData asteroidMineData = new AsteroidMineData();

	/**
	 * initialize() does not reset this map, so any entries it already holds survive a call.
	 */
	public  HashMap<String, EventLocationMineData> eventLocationMineData = new HashMap<>();

	public  boolean introShown;

	public  Array<ChestVO> chestsConfig = new Array<>();

	/**
	 * initialize() never assigns this, so it is still null after a new game has been set up.
	 */
	public  Array<Integer> chests;

	public  Array<BuildingVO> ownedBuildings;

	public  CurrentBlockVO currentBlock;

	public  DailyRewardVO cageReward;

	public  Array<String> swichedElectricityUsingBuildings = new Array<>();

	public  Array<String> learnedChemicalItems = new Array<>();

	public  LongCounter cash;

	public  IntCounter crystals;

	public  HashMap<String, IntCounter> materials;

	public  HashMap<String, Integer> materialSellSettings;

	public  ArrayList<String> learnedRecipeItems;

	public  Array<String> hiddenRecipiesUnlockMap;

	public  Array<String> featureUnlockMap;

	public  Array<String> unlockedSpells;

	public  HashMap<String, Boolean> triggerCalled;

	public  HashMap<String, Long> spellUsedTime;

	public  HashMap<String, String[]> locationSpells;

	public  int basicChanceBadChance;

	public  String roofItem = "";

	public  HashMap<String, Long> questProgressMap;

	public  HashMap<String, String> questStringProgressMap;

	public  HashMap<String, Boolean> questUnlockMap;

	public  Array<Integer> removedExpeditionBuildingSegments = new Array<>();

	/**
	 * Like chests, this is left null by initialize().
	 */
	public  String[] spellSlots;

	public  EarthMineData mineData;

	public  float overallGameplayTime = 0;

	public  int swipeUsed = 0;

	public  int elevatorUsed = 0;

	public  Array<String> explorables;

	public  NeededRareItemConfigVO savedSpacialOfferConfig;

	public  int[][] offerCoinPacks;

	public  String newAbTestGroup;

	public int expeditionTimeCount = 0;

	public  HashSet<String> seenMaterials = new HashSet<>();

	public  int tutorialState;

	public  HashSet<String> seenQuests = new HashSet<>();

	public  boolean rockerMissionDone;
	
	public  Array<String> inactiveDoneQuests = new Array<>();

	public  Array<CollectionItemData> collectionItems = new Array<>();

	public  Array<String> zonePacksSeen = new Array<>();

	public  Array<String> specialGiftsClaimed = new Array<>();

	public  HashMap<String, Integer> buildingLevels = new HashMap<>();

	public  Array<String> extraActionsSeen = new Array<>();

	public  boolean isIronBossBlockesRecovered;

	public  Array<String> foundTapes = new Array<>();

	public  boolean isMusicON = true;

	public  boolean isSoundON = true;

	public  boolean isNotificatinsON = true;

	public  Scheduler universalScheduler;

	public  HashMap<String, NotifiableVo> notifiableItems = new HashMap<>();

	public  long botAutoClaimStartTime = -1l;

	public  long botClaimWithTimerStartTime = -1l;

	public  Array<String> currentEventOfferIds = new Array<>();

	public  HashMap<String, Long> offerCooldownStartTimes = new HashMap<>();

	public  HashMap<String, Integer> offerStaircaseMap = new HashMap<>();

	public  HashMap<String, BotConfigVO> botConfigs = new HashMap<>();

	public  String currentOfferId;

	public  Array<String> purchasedItemsIDs = new Array<>();

	public  ResBuiltChestVO resBuiltChestVO;

	/**
	 * Stays -1 until initialize() draws a value from 1 to 100.
	 */
	public  int mixPanel = -1;

	public  String playerName = "PLAYER";

	public  int playerNameChangeCount = 0;

	public  float allMiningBuildingSpeedMultilier = 1f;

	public  int wrongTimeCount = 0;
	
	public  boolean isCheater = false;

	public  boolean wasCheaterDialogShown= false;
	
	public  HashMap<String, Integer> cheaterTypes = new HashMap<>();

	public  ReportRequest.ReportReason cheaterType;

	public  long donateCheatLastTime;

	public  int donateCounter = 0;

	// Christmast event
	public  Array<Integer> eventClaimed = new Array<>();

	public  Array<Integer> eventParticipated = new Array<>();

	public  Array<ChristmasGiftItemVO> christmasGiftItemVOList = new Array<>();

	public  Array<String> pendingChristmasGiftHashes = new Array<>();

	public  Array<String> questsChristmasGiftHashes = new Array<>();

	public  long dailyGiftLastClaimTime;

	public  int dailyGiftChristmasBookAttempts = 0;

	public  long tutorialCompleteTime = 0;

	public  Array<String> bossStatues = new Array<>();

	/**
	 * Zero until initialize() draws it from 0 to 2000000000, a range that fits below
	 * Integer.MAX_VALUE.
	 */
	public  int seed;

	public  HashMap<String, String> bulkConfig;

	public  int currentLevel;
	
	public  int spellPoints;

	public  int countOfVirstVisitedAsteroid;

	public  boolean isPersonalizedAdsOn = true;

	public  boolean isGDPRConsentReceived = false;
	
	public  Array<BeaconMessageVO> beaconMessagesList = new Array<>();

	public AsteroidState2 asteroidData = new AsteroidState2();

	public  float dollarSpent = 0;

	public  int lastRangeLogged = 0;
	public  boolean signInEventSent = false;

	public HashMap<String, Integer> eventIterationsMap = new HashMap<>();

	public Array<String> claimedResetableQuests = new Array<>();

	/**
	 * Builds the starting state for a new player: a fresh UUID, starting cash and crystals, both
	 * A/B groups, empty containers, two starting buildings, two unlocked spells placed in Earth's
	 * slots, the tutorial's START step, and a save timestamp of now.
	 */
	public void initialize() {

		introShown = false;

		// A new random UUID is drawn on every call, so running initialize() again changes UUID.
		UUID = java.util.UUID.randomUUID().toString();

		cash = new LongCounter();
		cash.add(10);

		crystals = new IntCounter();
		// The starting crystal count comes from remote config. The cast and the unboxing throw if
		// that value is null or is not an Integer.
		int initalCrystals = (Integer) RemoteConfigConst.getConstValue("inital_crystals");
		crystals.add(initalCrystals);

		// MathUtils.random(1, 100) includes both ends. Values 1..69 (69 of 100) give GROUP_A and
		// values 70..100 (31 of 100) give GROUP_B.
		int tempGroupNumber = MathUtils.random(1, 100);
		
		if (tempGroupNumber < 70) {
			abTestGroup = "GROUP_A";
		} else {
			abTestGroup = "GROUP_B";
		}

		// This is a separate draw, independent of the first one. Values 50..100 (51 of 100) give
		// GROUP_B and values 1..49 (49 of 100) give GROUP_A.
		int newGroupNumber = MathUtils.random(1, 100);
		if (newGroupNumber >= 50) {
			newAbTestGroup = "GROUP_B";
		} else {
			newAbTestGroup = "GROUP_A";
		}

		mixPanel = MathUtils.random(1, 100);

		seed = MathUtils.random(0, 2000000000);

		materials = new HashMap<>();

		materialSellSettings = new HashMap<>();

		hiddenRecipiesUnlockMap = new Array<String>();

		featureUnlockMap = new Array<String>();

		ownedBuildings = new Array<BuildingVO>();

		explorables = new Array<String>();

		mineData = new EarthMineData();

		// Replaces the instance that the field initializer created.
		asteroidMineData = new AsteroidMineData();

		questProgressMap = new HashMap<String, Long>();

		questStringProgressMap = new HashMap<String, String>();

		questUnlockMap = new HashMap<String, Boolean>();

		// Stamps the save time as the moment the new game is created.
		lastSaved = TimeUtils.millis();

		currentBlock = new CurrentBlockVO();

		// The two starting buildings, added in this order.
		ownedBuildings.add(new BuildingVO("main_floor"));

		ownedBuildings.add(new BuildingVO("terraforming_base_building"));

		universalScheduler = new Scheduler();
		universalScheduler.ready = true;

		learnedRecipeItems = new ArrayList<String>();

		unlockedSpells = new Array<String>();

		unlockedSpells.add("mining-laser");

		unlockedSpells.add("disposable-bots");

		triggerCalled = new HashMap<String, Boolean>();

		spellUsedTime = new HashMap<String, Long>();

		locationSpells = new HashMap<String, String[]>();

		String locationName = LocationScreen.LocationType.EARTH.getLabel();

		// Earth's spell loadout has four slots: the two unlocked spells first, then two empty
		// (null) slots.
		locationSpells.put(locationName, new String[] { "mining-laser","disposable-bots", null, null});

		tutorialState = TutorialController.TutorialStep.START.getIndex();

		bulkConfig = new HashMap<>();

		removedExpeditionBuildingSegments = new Array<>();
		
		seenMaterials = new HashSet<String>();

		seenQuests = new HashSet<String>();

		// Creating a new AsteroidState2 here means a new game starts with fresh asteroid state
		// even if the field already held one.
		asteroidData = new AsteroidState2();
		cageReward = new DailyRewardVO();
		dataVersion = 19;
	}

}
