package app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.XmlReader;
import com.gartevik.demolisher.data.vo.BageVO;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.CoinPackVO;
import com.gartevik.demolisher.data.vo.CollectionItemVO;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.LanguagesVO;
import com.gartevik.demolisher.data.vo.LevelsVO;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.data.vo.SpecialOfferPriceVO;
import com.gartevik.demolisher.data.vo.SpecialEventOfferVO;
import com.gartevik.demolisher.data.vo.SubtitleTrackVO;
import com.gartevik.demolisher.data.vo.TapeData;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.gartevik.demolisher.data.vo.ZoneVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidColorsSetVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidRarityTypesVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTypeGroupVO;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.data.vo.asteroids.SpecialAsteroidVO;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationVO;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.data.vo.expedition.CaveData;
import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;
import com.gartevik.demolisher.data.vo.expedition.ExpeditionData;
import com.gartevik.demolisher.data.vo.quests.QuestData;
import com.gartevik.demolisher.data.vo.quests.QuestGroupData;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.gartevik.demolisher.data.vo.techs.AllPacks;
import com.gartevik.demolisher.data.vo.techs.TechVO;

import app.core.EventBus;
import d.d.a.i.blueprint.BlueprintCatalog;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The game's static data, read once by load() from the files under json/. Nothing here changes
 * while the game runs; the player's own state is in GameProgress.
 *
 * The JSON files keep their entries in one list ("materials", "levels", "packs", "techs"). The
 * XML files have one root element whose children are the entries, named after what they hold.
 * Titles and descriptions in the files are locale keys and are translated while loading.
 */
public class GameConfig {

    /** Zones of the mine by index, and the number of zones open to the player. */
    public static class ZoneConfig {
        public int zoneCap;
        /**
         * The highest player level the content reaches, set with zoneCap: a block's health grows
         * 1.6 times a segment (BlockCache.getLevelHealth) and a tap's damage about 1.13 times a
         * level (getCostBlock), so a tap keeps pace at four levels a segment, for the twelve
         * segments of each zone the cap opens (as QuestManager counts them).
         */
        public int levelCap;
        public HashMap<Integer, ZoneVO> zones = new HashMap<Integer, ZoneVO>();
    }

    public HashMap<String, MaterialVO> materials = new HashMap<String, MaterialVO>();
    /** The same map as materials, under the names its callers use. */
    public final HashMap<String, MaterialVO> items = materials, resourceMap = materials;
    /** The same map as materials, under the name the recipe region tooltip uses. */
    public final HashMap<String, MaterialVO> regions = materials;
    /** Ids of the materials tagged "real" (items the player receives in the real world). */
    public Array<String> realItems = new Array<String>();
    /** The materials tagged "rare", in file order. */
    public Array<MaterialVO> rareMaterials = new Array<MaterialVO>();
    public BlueprintCatalog blueprintConfig;
    /** The same catalog as blueprintConfig, under the names its callers use; set with it. */
    public BlueprintCatalog buildingData, buildings, blueprintManager;
    /** The same map as blueprintConfig.blueprints, under the name its callers use; set with it. */
    public java.util.Map<String, BuildingBluePrintVO> buildingBlueprints;
    /** Every recipe of every recipe building, by the name of what it makes. */
    public HashMap<String, RecipeVO> recipes = new HashMap<String, RecipeVO>();
    public ZoneConfig zoneConfig = new ZoneConfig();
    /** The same object as zoneConfig, under the names its callers use. */
    public final ZoneConfig project = zoneConfig, worldData = zoneConfig, world = zoneConfig, data = zoneConfig;
    /** The same config as zoneConfig, under the name the upgrade dialog reads the level cap from. */
    public final ZoneConfig spellConfig = zoneConfig;
    /** The special events' mine locations by id (event_locations.xml). */
    public HashMap<String, EventLocationVO> eventLocations = new HashMap<String, EventLocationVO>();
    public HashMap<Integer, LevelsVO> levels = new HashMap<Integer, LevelsVO>();
    /** The same map as levels, under the name its callers use. */
    public final HashMap<Integer, LevelsVO> slots = levels;

    /** The coin packs by id, in file order; the offers also take one by its place (get(1)). */
    public CoinPacks coinPacks = new CoinPacks();

    /** Coin packs by id (coin_packs.json's order), and by place in that order. */
    public static class CoinPacks extends LinkedHashMap<String, CoinPackVO> {
        public CoinPackVO get(int index) {
            return new java.util.ArrayList<CoinPackVO>(values()).get(index);
        }
    }
    /** In file order, which is the order the shop shows them in. */
    public Array<CrystalPackVO> crystalPacks = new Array<CrystalPackVO>();
    /** The same list as crystalPacks, under the name its callers use. */
    public final Array<CrystalPackVO> crystalPackList = crystalPacks;
    public HashMap<String, CrystalPackVO> crystalPackMap = new HashMap<String, CrystalPackVO>();
    public HashMap<String, OfferVO> offers = new LinkedHashMap<String, OfferVO>();
    public HashMap<String, EventOfferVO> eventOffers = new LinkedHashMap<String, EventOfferVO>();
    public Array<EventOfferVO> eventOfferList = new Array<EventOfferVO>();
    /** Prices of the special offer, in file order. */
    public Array<SpecialOfferPriceVO> specialOfferPrices = new Array<SpecialOfferPriceVO>();
    /** The special (event) offers by product id, read from the same specialOfferPrice elements. */
    public HashMap<String, SpecialEventOfferVO> specialOffers = new HashMap<String, SpecialEventOfferVO>();
    public HashMap<String, ChestListingVO> chestListings = new LinkedHashMap<String, ChestListingVO>();
    /** The same map as chestListings, under the name its callers use. */
    public final HashMap<String, ChestListingVO> chests = chestListings, chestTypes = chestListings;

    public LinkedHashMap<String, TechVO> techs = new LinkedHashMap<String, TechVO>();
    public LinkedHashMap<String, SpellData> spells = new LinkedHashMap<String, SpellData>();
    /** The same map as spells, under the names its callers use. */
    public final LinkedHashMap<String, SpellData> spellsById = spells, spellConfigs = spells;
    /** Spell ids in file order. */
    public Array<String> spellIds = new Array<String>();
    public Array<BotActionData> botActions = new Array<BotActionData>();
    public HashMap<String, BotActionData> botActionMap = new HashMap<String, BotActionData>();
    /** The same map as botActionMap, under the name its callers use. */
    public final HashMap<String, BotActionData> actionMap = botActionMap;
    public Array<String> botNames = new Array<String>();

    public HashMap<String, QuestGroupData> questGroups = new LinkedHashMap<String, QuestGroupData>();
    /** The same map as questGroups, under the name its callers use. */
    public final HashMap<String, QuestGroupData> groups = questGroups;
    /** Every quest of every group, by id. */
    public HashMap<String, QuestData> quests = new HashMap<String, QuestData>();
    public HashMap<String, QuestData> achievements = new HashMap<String, QuestData>();

    public HashMap<String, CaveData> caves = new LinkedHashMap<String, CaveData>();
    /** The same map as caves, under the name its callers use. */
    public final HashMap<String, CaveData> locations = caves;
    public HashMap<String, DiscoveryData> discoveries = new LinkedHashMap<String, DiscoveryData>();
    /** Every expedition by the id of the item it finds. */
    public HashMap<String, ExpeditionData> expeditions = new HashMap<String, ExpeditionData>();
    /** The expeditions of each cave's discoveries, by cave id. */
    public HashMap<String, Array<ExpeditionData>> caveExpeditions = new HashMap<String, Array<ExpeditionData>>();
    public HashMap<String, TapeData> tapes = new LinkedHashMap<String, TapeData>();
    public HashMap<String, TradeLocationVO> tradeLocations = new LinkedHashMap<String, TradeLocationVO>();

    /** Asteroid groups by their letter, which is the first character of an asteroid's id. */
    public HashMap<String, AsteroidTypeGroupVO> typeGroups = new LinkedHashMap<String, AsteroidTypeGroupVO>();
    public Array<String> groupNames = new Array<String>();
    public Array<AsteroidRarityTypesVO> rarityTypes = new Array<AsteroidRarityTypesVO>();
    public HashMap<String, AsteroidRarityTypesVO> rarityTypeMap = new HashMap<String, AsteroidRarityTypesVO>();
    public Array<AsteroidColorsSetVO> colorSets = new Array<AsteroidColorsSetVO>();
    public Array<LocationSetVO> locationSets = new Array<LocationSetVO>();
    public HashMap<String, SpecialAsteroidVO> specialAsteroids = new LinkedHashMap<String, SpecialAsteroidVO>();
    /** Ids of the special asteroids in file order. */
    public Array<String> asteroidIds = new Array<String>();

    public HashMap<String, CollectionItemVO> collectionItems = new LinkedHashMap<String, CollectionItemVO>();
    public HashMap<String, BageVO> badges = new LinkedHashMap<String, BageVO>();
    public HashMap<String, LanguagesVO> languages = new HashMap<String, LanguagesVO>();
    /** Language codes in the order the language panel lists them. */
    public Array<String> languageCodes = new Array<String>();
    /** Subtitles of the voice clips, by clip id. */
    public HashMap<String, SubtitleTrackVO> subtitles = new HashMap<String, SubtitleTrackVO>();
    /**
     * The guild locations: first the "select location" entry, which stands for no location, then
     * the country names in alphabetical order. Filled by load.
     */
    public String[] countries;
    /**
     * The seasonal decorations of the main floor building, by view element name, with the event
     * each belongs to. The main floor hides them all before it shows the one of a running event.
     */
    public final LinkedHashMap<String, String> buildingDecorations = new LinkedHashMap<String, String>();
    {
        buildingDecorations.put("halloween", "halloween");
        buildingDecorations.put("christmas", "christmas");
        buildingDecorations.put("cyberMonday", "black_friday");
    }
    /** The bots' action queues by action key; BotSystem fills and empties them. */
    private final HashMap<String, Array<String>> actionQueues = new HashMap<String, Array<String>>();

    /**
     * Reads every data file. The locale must be loaded first, since the titles are translated
     * here.
     */
    /**
     * The hardness of the asteroid being mined: its rarity's difficulty multiplier
     * (asteroid_groups.xml), which the asteroid mining building scales its offline work by.
     */
    public float getAsteroidHardness() {
        return app.core.EventBus.getGame().getPlayScreen().getAsteroidLocation().getAsteroid().getRarity().getDifficultyMul();
    }

    public static GameConfig load() {
        GameConfig config = new GameConfig();
        config.loadMaterials();
        config.loadBlueprints();
        config.loadLevels();
        config.loadPacks();
        config.loadTechs();
        config.loadOffers();
        config.loadChestListings();
        config.loadPlanet();
        config.loadQuests();
        config.loadSpells();
        config.loadBotActions();
        config.loadAsteroidGroups();
        config.loadSpecialAsteroids();
        config.loadCollectionItems();
        config.loadBadges();
        config.loadLanguages();
        config.loadSubtitles();
        config.loadEventLocations();
        config.loadCountries();
        return config;
    }

    /**
     * The store product with this product id: a crystal pack, an offer (any step of its
     * staircase), an event offer or a special offer price. Null for an unknown id.
     */
    public Object findOffer(String productId) {
        if (crystalPackMap.containsKey(productId)) {
            return crystalPackMap.get(productId);
        }
        for (OfferVO offer : offers.values()) {
            if (offer.staircaseMap.containsKey(productId)) {
                return offer;
            }
        }
        for (EventOfferVO offer : eventOfferList) {
            if (offer.getProductId().equals(productId)) {
                return offer;
            }
        }
        for (SpecialOfferPriceVO price : specialOfferPrices) {
            if (price.getId().equals(productId)) {
                return price;
            }
        }
        return null;
    }

    /**
     * The cave that opens at this segment, or null when none does.
     */
    public CaveData getCave(int segment) {
        for (CaveData cave : caves.values()) {
            if (cave.getSegment() == segment) {
                return cave;
            }
        }
        return null;
    }

    /**
     * The id of a rare material picked at random: the rare prize of chests, the blocks' random drop
     * and single-item rewards. The magic box is never picked, as adding it does nothing
     * (GameProgress.addMaterial).
     */
    public String getRandomMaterial() {
        Array<String> candidates = new Array<String>();
        for (MaterialVO material : rareMaterials) {
            if (!material.getName().equals("magic-box")) {
                candidates.add(material.getName());
            }
        }
        return candidates.random();
    }

    /**
     * The index of the first zone whose blocks hold this material, or 0 when no zone lists it.
     */
    public int getResourceZone(String materialId) {
        int found = -1;
        for (ZoneVO zone : zoneConfig.zones.values()) {
            if (zone.materials.contains(materialId, false) && (found == -1 || zone.index < found)) {
                found = zone.index;
            }
        }
        return found == -1 ? 0 : found;
    }

    /**
     * The subtitles of a voice clip, or null when it has none.
     */
    public SubtitleTrackVO getSubtitleTrack(String clipId) {
        return subtitles.get(clipId);
    }

    /** The bots' action queues by action key. */
    public HashMap<String, Array<String>> getActionQueues() {
        return actionQueues;
    }

    /**
     * The sort records of the chests, by chest id, one per chest listing: its id, its price key
     * (the listing's id when it has none) and, as priority, its cost, so the dearer chests sort
     * first in the warehouse.
     */
    public HashMap<String, app.game.core.chests.ChestDefinition> getChestRecords() {
        HashMap<String, app.game.core.chests.ChestDefinition> records = new HashMap<String, app.game.core.chests.ChestDefinition>();
        Json json = new Json();
        for (ChestListingVO listing : chestListings.values()) {
            String key = listing.getParams() == null ? null : listing.getParams().get("priceKey");
            JsonValue entry = new JsonValue(JsonValue.ValueType.object);
            entry.addChild("id", new JsonValue(listing.getId()));
            entry.addChild("key", new JsonValue(key == null ? listing.getId() : key));
            entry.addChild("priority", new JsonValue(listing.getCost()));
            app.game.core.chests.ChestDefinition record = new app.game.core.chests.ChestDefinition();
            record.read(json, entry);
            records.put(listing.getId(), record);
        }
        return records;
    }

    /** The country list from the platform's ISO country table, named in English. */
    private void loadCountries() {
        Array<String> names = new Array<String>();
        for (String code : java.util.Locale.getISOCountries()) {
            names.add(new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH));
        }
        names.sort();
        countries = new String[names.size + 1];
        countries[0] = EventBus.translate("$CD_SELECT_LOCATION");
        for (int i = 0; i < names.size; i++) {
            countries[i + 1] = names.get(i);
        }
    }

    private static JsonValue readJson(String file) {
        return new JsonReader().parse(Gdx.files.internal("json/" + file).readString());
    }

    private static XmlReader.Element readXml(String file) {
        return new XmlReader().parse(Gdx.files.internal("json/" + file));
    }

    /**
     * materials.json: {"materials": [ {name, title, cost, hp, description, sellDescription, tags,
     * tradeCoeff, unlockSegment}, ... ]}, read field by field into MaterialVO.
     */
    private void loadMaterials() {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        for (JsonValue entry : readJson("materials.json").get("materials")) {
            MaterialVO material = json.readValue(MaterialVO.class, entry);
            material.setTitle(EventBus.translate(material.getTitle()));
            material.setDescription(EventBus.translate(material.getDescription()));
            if (material.getSellDescription() != null) {
                material.setSellDescription(EventBus.translate(material.getSellDescription()));
            }
            materials.put(material.getName(), material);
            if (material.getTags() != null && material.getTags().contains("real", false)) {
                realItems.add(material.getName());
            }
            if (material.getTags() != null && material.getTags().contains("rare", false)) {
                rareMaterials.add(material);
            }
        }
    }

    /**
     * building_blueprints.json through BlueprintCatalog. The recipes listed in a blueprint's
     * configs are collected into recipes as well.
     */
    private void loadBlueprints() {
        blueprintConfig = new BlueprintCatalog();
        buildingData = blueprintConfig;
        buildings = blueprintConfig;
        blueprintManager = blueprintConfig;
        buildingBlueprints = blueprintConfig.blueprints;
        Json json = new Json();
        for (BuildingBluePrintVO blueprint : blueprintConfig.blueprints.values()) {
            if (blueprint.generalConfig == null || blueprint.generalConfig.get("recipes") == null) {
                continue;
            }
            for (JsonValue entry : blueprint.generalConfig.get("recipes")) {
                RecipeVO recipe = json.readValue(RecipeVO.class, entry);
                recipes.put(recipe.name, recipe);
            }
        }
    }

    /** levels.json: {"levels": [ {level, damage, price}, ... ]}. */
    private void loadLevels() {
        for (JsonValue entry : readJson("levels.json").get("levels")) {
            LevelsVO level = new LevelsVO(entry);
            levels.put(level.getLevel(), level);
        }
    }

    /**
     * coin_packs.json and crystal_packs.json: {"packs": [ ... ]}. Each crystal pack's dollar cost
     * is registered in AllPacks under its product id.
     */
    private void loadPacks() {
        Json json = new Json();
        for (JsonValue entry : readJson("coin_packs.json").get("packs")) {
            CoinPackVO pack = json.readValue(CoinPackVO.class, entry);
            coinPacks.put(pack.getId(), pack);
        }
        for (JsonValue entry : readJson("crystal_packs.json").get("packs")) {
            CrystalPackVO pack = json.readValue(CrystalPackVO.class, entry);
            crystalPacks.add(pack);
            crystalPackMap.put(pack.getId(), pack);
            AllPacks.productCostMap.put(pack.getId(), pack.getCost());
        }
    }

    /** techs.json: {"techs": [ ... ]}. */
    private void loadTechs() {
        Json json = new Json();
        for (JsonValue entry : readJson("techs.json").get("techs")) {
            TechVO tech = json.readValue(TechVO.class, entry);
            techs.put(tech.name, tech);
        }
    }

    /**
     * offers.xml: offer, eventOffer and specialOfferPrice elements. Every product id with its dollar cost is
     * registered in AllPacks.
     */
    private void loadOffers() {
        XmlReader.Element root = readXml("offers.xml");
        for (XmlReader.Element node : root.getChildrenByName("offer")) {
            OfferVO offer = new OfferVO(node);
            offers.put(offer.id, offer);
            for (String productId : offer.staircaseMap.keySet()) {
                AllPacks.productCostMap.put(productId, Float.parseFloat(offer.staircaseMap.get(productId)));
            }
        }
        for (XmlReader.Element node : root.getChildrenByName("eventOffer")) {
            EventOfferVO offer = new EventOfferVO(node);
            eventOffers.put(offer.id, offer);
            eventOfferList.add(offer);
            AllPacks.productCostMap.put(offer.getProductId(), Float.parseFloat(offer.getCost()));
        }
        for (XmlReader.Element node : root.getChildrenByName("specialOfferPrice")) {
            SpecialOfferPriceVO price = new SpecialOfferPriceVO();
            price.setId(node.getAttribute("productId"));
            price.setCost(node.getFloatAttribute("cost"));
            specialOfferPrices.add(price);
            SpecialEventOfferVO specialOffer = new SpecialEventOfferVO();
            specialOffer.setId(price.getId());
            specialOffer.setCost(price.price);
            specialOffers.put(specialOffer.getId(), specialOffer);
            AllPacks.productCostMap.put(price.getId(), price.price);
        }
    }

    /** chest_listings.xml: listing elements, each with its chest. */
    private void loadChestListings() {
        for (XmlReader.Element node : readXml("chest_listings.xml").getChildrenByName("listing")) {
            ChestListingVO listing = new ChestListingVO(node);
            chestListings.put(listing.getId(), listing);
        }
    }

    /**
     * planet_config.xml: the root's zoneCap attribute, then zones (zone), caves (cave), tapes
     * (tape), trade locations (location) and the helper bots' names (name).
     */
    private void loadPlanet() {
        XmlReader.Element root = readXml("planet_config.xml");
        zoneConfig.zoneCap = root.getIntAttribute("zoneCap");
        zoneConfig.levelCap = zoneConfig.zoneCap * 12 * 4;
        for (XmlReader.Element node : root.getChildByName("zones").getChildrenByName("zone")) {
            ZoneVO zone = new ZoneVO(node);
            zoneConfig.zones.put(zone.index, zone);
        }
        for (XmlReader.Element node : root.getChildByName("caves").getChildrenByName("cave")) {
            CaveData cave = new CaveData(node);
            caves.put(cave.getId(), cave);
            Array<ExpeditionData> caveItems = new Array<ExpeditionData>();
            for (DiscoveryData discovery : cave.getDiscoveries()) {
                discoveries.put(discovery.getId(), discovery);
                for (ExpeditionData expedition : discovery.getExpeditions()) {
                    expeditions.put(expedition.getItemId(), expedition);
                    caveItems.add(expedition);
                }
            }
            caveExpeditions.put(cave.getId(), caveItems);
        }
        for (XmlReader.Element node : root.getChildByName("tapes").getChildrenByName("tape")) {
            TapeData tape = new TapeData(node);
            tapes.put(tape.getId(), tape);
        }
        for (XmlReader.Element node : root.getChildByName("tradeLocations").getChildrenByName("location")) {
            TradeLocationVO location = new TradeLocationVO(node);
            tradeLocations.put(location.id, location);
        }
        for (XmlReader.Element node : root.getChildByName("botNames").getChildrenByName("name")) {
            botNames.add(node.getText());
        }
    }

    /**
     * quests.xml: group elements with their quests, and one achievements element whose quest
     * children are the achievements.
     */
    private void loadQuests() {
        XmlReader.Element root = readXml("quests.xml");
        for (XmlReader.Element node : root.getChildrenByName("group")) {
            QuestGroupData group = new QuestGroupData(node);
            questGroups.put(group.getId(), group);
            for (QuestData quest : group.getQuests()) {
                quests.put(quest.getId(), quest);
            }
        }
        for (XmlReader.Element node : root.getChildByName("achievements").getChildrenByName("quest")) {
            QuestData achievement = new QuestData(node);
            achievements.put(achievement.getId(), achievement);
            quests.put(achievement.getId(), achievement);
        }
    }

    /** spells.xml: spell elements, kept in file order. */
    private void loadSpells() {
        for (XmlReader.Element node : readXml("spells.xml").getChildrenByName("spell")) {
            SpellData spell = new SpellData(node);
            spells.put(spell.getName(), spell);
            spellIds.add(spell.getName());
        }
    }

    /** bot_actions.xml: action elements. */
    private void loadBotActions() {
        for (XmlReader.Element node : readXml("bot_actions.xml").getChildrenByName("action")) {
            BotActionData action = new BotActionData(node);
            botActions.add(action);
            botActionMap.put(action.getId(), action);
        }
    }

    /**
     * asteroid_groups.xml: groups (group), rarities (rarity), color sets (colorSet) and location
     * sets (locationSet).
     */
    private void loadAsteroidGroups() {
        XmlReader.Element root = readXml("asteroid_groups.xml");
        for (XmlReader.Element node : root.getChildByName("groups").getChildrenByName("group")) {
            AsteroidTypeGroupVO group = new AsteroidTypeGroupVO(node);
            typeGroups.put(group.getId(), group);
            groupNames.add(group.getId());
        }
        for (XmlReader.Element node : root.getChildByName("rarities").getChildrenByName("rarity")) {
            AsteroidRarityTypesVO rarity = new AsteroidRarityTypesVO(node);
            rarityTypes.add(rarity);
            rarityTypeMap.put(rarity.id, rarity);
        }
        for (XmlReader.Element node : root.getChildByName("colorSets").getChildrenByName("colorSet")) {
            colorSets.add(new AsteroidColorsSetVO(node));
        }
        for (XmlReader.Element node : root.getChildByName("locationSets").getChildrenByName("locationSet")) {
            locationSets.add(new LocationSetVO(node));
        }
    }

    /** special_asteroisd.xml: asteroid elements. */
    private void loadSpecialAsteroids() {
        for (XmlReader.Element node : readXml("special_asteroisd.xml").getChildrenByName("asteroid")) {
            SpecialAsteroidVO asteroid = new SpecialAsteroidVO(node);
            specialAsteroids.put(asteroid.getId(), asteroid);
            asteroidIds.add(asteroid.getId());
        }
    }

    /** collection_items.xml: item elements. */
    private void loadCollectionItems() {
        for (XmlReader.Element node : readXml("collection_items.xml").getChildrenByName("item")) {
            CollectionItemVO item = new CollectionItemVO(node);
            collectionItems.put(item.getId(), item);
        }
    }

    /** badges.xml: badge elements. */
    private void loadBadges() {
        for (XmlReader.Element node : readXml("badges.xml").getChildrenByName("badge")) {
            BageVO badge = new BageVO(node);
            badges.put(badge.getId(), badge);
        }
    }

    /** languages.xml: language elements, in the order they are listed. */
    private void loadLanguages() {
        for (XmlReader.Element node : readXml("languages.xml").getChildrenByName("language")) {
            LanguagesVO language = new LanguagesVO(node);
            languages.put(language.getId(), language);
            languageCodes.add(language.getId());
        }
    }

    /** event_locations.xml: the special events' mine locations (eventLocation), by id. */
    private void loadEventLocations() {
        for (XmlReader.Element node : readXml("event_locations.xml").getChildrenByName("eventLocation")) {
            EventLocationVO location = new EventLocationVO(node);
            eventLocations.put(location.getId(), location);
        }
    }

    /** subtitles.xml: track elements, each with the id of its voice clip. */
    private void loadSubtitles() {
        for (XmlReader.Element node : readXml("subtitles.xml").getChildrenByName("track")) {
            subtitles.put(node.getAttribute("id"), new SubtitleTrackVO(node));
        }
    }
}
