/*
 * Builds a shop offer of resource chests filled with what the player is short of, plus three
 * crystal packs priced in coins. rebuild loads the chest and coin configs, from bundled JSON on
 * desktop and from remote config strings elsewhere, then gathers shortfalls from the next pickaxe
 * slot, upgrades, unbuilt buildings and terraforming. For each chest it fills changeable slots
 * from those shortfalls and static slots from weighted picks over configured materials. It records
 * the picks in builtChest, builds a scene2d Group that shows each step, saves the result to the
 * profile and refreshes the shop. The accessors read builtChest and chestConfig, so the
 * constructor's initialize must have run.
 */
package game.dialog.manager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.shop.ChestMaterialVO;
import com.gartevik.demolisher.data.vo.shop.ChestSlotVO;
import com.gartevik.demolisher.data.vo.shop.CoinsOfferConfig;
import com.gartevik.demolisher.data.vo.shop.RecourcesChestConfig;
import com.gartevik.demolisher.data.vo.shop.ResBuiltChestVO;
import com.gartevik.demolisher.data.vo.shop.ResourceChestVO;
import com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript;

import app.core.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;
import com.badlogic.gdx.utils.Align;

/**
 * Holds one generated offer. The static slotChances array is shared by every instance and is
 * overwritten by each static-slot fill.
 */
public class QuickOfferManager {

    /**
     * Percent chance that a single-resource price asks for one recipe ingredient instead of the
     * resource. The roll is 0..100 inclusive, so 21 of 101 outcomes pass.
     */
    private static int ingredientChance = 20;
    /**
     * Percent weights for choosing one of a changeable slot's quantity coefficients by position.
     * They sum to 100, so index 0 wins for rolls 0..64.
     */
    private static int slotWeights[] = new int[]{65, 20, 8, 5, 2};

    /**
     * Chances of the current static-slot candidates, sorted in descending order by assignChances.
     * Its length of five caps how many candidates a static slot considers.
     */
    private static double[] slotChances = new double[]{-1, -1, -1, -1, -1};

    /**
     * Becomes true only when the chest config parses. A failed coin config resets it to false.
     */
    private boolean available = false;


    /**
     * Per-chest working copies of the shortfall list. fillChangeableSlot removes each material it
     * picks, so later slots in the same chest choose a different one.
     */
    private HashMap<String, Integer> chestMaterialCounts;
    private Array<String> chosenMaterials;

    /**
     * Item id mapped to the largest missing amount found across all sources.
     */
    private HashMap<String, Integer> necessaryItemCounts;
    private Label.LabelStyle titleStyle, smallStyle;
    Label allItemsLabel, greenSlotItemsLabel, greenSlotLabel, redSlotLabel, redFilteredLabel;
    /**
     * Item id mapped to a label for the last source that touched it, shown in the debug table.
     */
    private HashMap<String, String> necessaryItemSources;
    /**
     * Shortfall item ids in order of first discovery, with no repeats. The index of a
     * changeable-slot candidate follows this order.
     */
    private Array<String> necessaryItems;

    /**
     * Generated offer state that the profile persists: per-chest contents, guaranteed and possible
     * materials, and sold-out flags.
     */
    private ResBuiltChestVO builtChest;
    private HashMap<String, Group> chestStages;
    /**
     * Background textures created by layoutStage. rebuild disposes them before it builds new
     * stages.
     */
    private Array<Texture> stageTextures = new Array<>();
    /**
     * Three rows of {crystal amount, coin price}, filled by rollCrystalPack.
     */
    private int[][] packSelections;

    private CoinsOfferConfig coinsConfig;

    private RecourcesChestConfig chestConfig;

    /**
     * Needs EventBus.getGame() with its profile and game data ready, because initialize may run a
     * full rebuild.
     */
    public QuickOfferManager() {
        chestMaterialCounts = new HashMap<>();
        chosenMaterials = new Array<>();
        necessaryItemCounts = new HashMap<>();
        necessaryItemSources = new HashMap<>();
        necessaryItems = new Array<>();

        chestStages = new HashMap<>();
        initialize();
    }

    /**
     * Picks a random row of crystalPacks and takes column index as the crystal amount. The same
     * index selects the discount coefficient in calcPrice. rebuild passes 0, 1 and 2.
     */
    private int[] rollCrystalPack(int index) {
        int[] vo = new int[2];
        int crystalSize = MathUtils.random(0, coinsConfig.crystalPacks.size - 1);

        vo[0] = coinsConfig.crystalPacks.get(crystalSize)[index];
        vo[1] = calcPrice(vo[0], index);
        return vo;
    }

    /**
     * Leaves coinsConfig null when parsing fails. It can clear available but never sets it.
     */
    private void loadCoinsConfig() {
        coinsConfig = null;

        JsonValue json;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            json = new JsonReader().parse(Gdx.files.internal("json/new_coin_packs.json").readString());
        } else {
            json = new JsonReader().parse(RemoteConfigConst.getConstStringValue("shop_quickoffer_coins_config_json"));
        }

        if (json != null) {
            try {
                coinsConfig = new CoinsOfferConfig(json);
            } catch (Exception e) {
                available = false;
                e.printStackTrace();
            }
        } else {
            available = false;
        }
    }

    /**
     * When the profile already holds a chest, only the chest config is reloaded, and the coin
     * config loads lazily in calcPrice. No debug stages exist in that case.
     */
    private void initialize() {
        builtChest = EventBus.getGame().profile.getResBuiltChest();
        packSelections = EventBus.getGame().profile.getOfferCoinPacks();
        if (builtChest == null)
            rebuild();
        else
            loadChestsConfig();
    }

    /**
     * Considers blueprints that have never been built (level 0) and are unlocked for the current
     * segment, using their first price.
     */
    private void collectBuildingItems() {
        for (String key : EventBus.getGame().gameData.blueprintConfig.blueprints.keySet()) {
            BuildingBluePrintVO blueprintVO = EventBus.getGame().gameData.blueprintConfig.blueprints.get(key);
            if (EventBus.getGame().profile.getBuildingLevel(blueprintVO.id) != 0)
                continue;
            if (blueprintVO.unlockSegment > EventBus.getGame().profile.getSegmentInfo().currentSegment)
                continue;
            PriceVO priceVO = blueprintVO.prices.get(0);
            if (priceVO.resources != null && priceVO.resources.size() > 0) {
                for (String resource : priceVO.resources.keySet()) {
                    // Items tagged real or rare are never requested.
                    if (EventBus.getGame().gameData.items.get(resource).getTags().contains("real", false))
                        continue;
                    if (EventBus.getGame().gameData.items.get(resource).getTags().contains("rare", false))
                        continue;
                    // Price amounts are stored as strings. Only a positive shortfall (price minus
                    // owned) is recorded.
                    if (EventBus.getGame().profile.getResourceAmount(resource) < Integer.parseInt(priceVO.resources.get(resource))) {
                        int count = Integer.parseInt(priceVO.resources.get(resource)) - EventBus.getGame().profile.getResourceAmount(resource);
                        // For a single-resource price, a passing roll asks for one random
                        // ingredient times the shortfall instead. For example, a shortfall of 6
                        // planks and a recipe of 2 logs per plank records 12 logs. The break then
                        // skips recording the resource itself.
                        if (priceVO.resources.size() == 1) {
                            int rnd = MathUtils.random(0, 100);
                            if (rnd <= ingredientChance) {
                                RecipeVO recipe = EventBus.getGame().gameData.recipes.get(resource);
                                if (recipe != null) {
                                    String basicResource = recipe.ingredientsList.get(MathUtils.random(0, recipe.ingredientsList.size - 1));
                                    int basicCount = recipe.ingredientsMap.get(basicResource) * count;
                                    if (necessaryItemCounts.get(basicResource) != null) {
                                        necessaryItemCounts.put(basicResource, Math.max(basicCount, necessaryItemCounts.get(basicResource)));
                                        necessaryItemSources.put(basicResource, "Deploy" + blueprintVO.name);
                                    } else {
                                        necessaryItemCounts.put(basicResource, basicCount);
                                        necessaryItemSources.put(basicResource, "Deploy" + blueprintVO.name);
                                        necessaryItems.add(basicResource);
                                    }
                                    break;
                                }
                            }
                        }

                        // Repeated items keep the larger shortfall, while the source label is
                        // overwritten by the latest one.
                        if (necessaryItemCounts.get(resource) != null) {
                            necessaryItemCounts.put(resource, Math.max(count, necessaryItemCounts.get(resource)));
                            necessaryItemSources.put(resource, "Deploy" + blueprintVO.name);
                        } else {
                            necessaryItemCounts.put(resource, count);
                            necessaryItemSources.put(resource, "Deploy" + blueprintVO.name);
                            necessaryItems.add(resource);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same shortfall logic applied to the next upgrade price of each owned building. Buildings
     * already at their last upgrade (currentLevel >= upgrades.size - 1) are skipped.
     */
    private void collectUpgradeItems() {
        for (int i = 0; i < EventBus.getGame().profile.getBuildings().size; i++) {
            BuildingVO buildingVO = EventBus.getGame().profile.getBuildings().get(i);
            BuildingBluePrintVO blueprintVO = EventBus.getGame().gameData.blueprintConfig.blueprints.get(buildingVO.blueprint);
            if (buildingVO.currentLevel >= blueprintVO.upgrades.size - 1)
                continue;
            PriceVO priceVO = blueprintVO.upgrades.get(buildingVO.currentLevel + 1).priceVO;
            if (priceVO != null) {
                if (priceVO.resources != null && priceVO.resources.size() > 0) {
                    for (String resource : priceVO.resources.keySet()) {
                        if (EventBus.getGame().gameData.items.get(resource).getTags().contains("real", false))
                            continue;
                        if (EventBus.getGame().gameData.items.get(resource).getTags().contains("rare", false))
                            continue;
                        int count, rnd;
                        if (EventBus.getGame().profile.getResourceAmount(resource) < Integer.parseInt(priceVO.resources.get(resource))) {
                            count = Integer.parseInt(priceVO.resources.get(resource)) - EventBus.getGame().profile.getResourceAmount(resource);
                            if (priceVO.resources.size() == 1) {
                                rnd = MathUtils.random(0, 100);
                                if (rnd <= ingredientChance) {
                                    RecipeVO recipe = EventBus.getGame().gameData.recipes.get(resource);
                                    if (recipe != null) {
                                        String basicResource = recipe.ingredientsList.get(MathUtils.random(0, recipe.ingredientsList.size - 1));
                                        int basicCount = recipe.ingredientsMap.get(basicResource) * count;
                                        if (necessaryItemCounts.get(basicResource) != null) {
                                            necessaryItemCounts.put(basicResource, Math.max(basicCount, necessaryItemCounts.get(basicResource)));
                                            necessaryItemSources.put(basicResource, "Upgrade" + blueprintVO.name);
                                        } else {
                                            necessaryItemCounts.put(basicResource, basicCount);
                                            necessaryItemSources.put(basicResource, "Upgrade" + blueprintVO.name);
                                            necessaryItems.add(basicResource);
                                        }
                                        break;
                                    }
                                }
                            }

                            if (necessaryItemCounts.get(resource) != null) {
                                necessaryItemCounts.put(resource, Math.max(count, necessaryItemCounts.get(resource)));
                                necessaryItemSources.put(resource, "Upgrade" + blueprintVO.name);
                            } else {
                                necessaryItemCounts.put(resource, count);
                                necessaryItemSources.put(resource, "Upgrade" + blueprintVO.name);
                                necessaryItems.add(resource);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The do-while increments once before its first test, so the first slot checked is level + 2.
     * For example, level 5 starts at 6 and tests 7 first. Null slot entries are skipped until one
     * is found or the size is reached.
     */
    private void collectPickaxeItems() {
        int nextLevel = EventBus.getGame().profile.getLevel() + 1;

        do
            nextLevel++;
        while (nextLevel < EventBus.getGame().gameData.slots.size() && EventBus.getGame().gameData.slots.get(nextLevel) == null);

        // No further pickaxe slot exists, so nothing is added.
        if (EventBus.getGame().gameData.slots.get(nextLevel) == null)
            return;

        PriceVO priceVO = EventBus.getGame().gameData.slots.get(nextLevel).getPrice();

        if (priceVO != null) {
            if (priceVO.resources != null && priceVO.resources.size() > 0) {
                for (String resource : priceVO.resources.keySet()) {
                    if (EventBus.getGame().gameData.items.get(resource).getTags().contains("real", false))
                        continue;
                    if (EventBus.getGame().gameData.items.get(resource).getTags().contains("real", false))
                        continue;
                    if (EventBus.getGame().gameData.items.get(resource).getTags().contains("rare", false))
                        continue;
                    if (EventBus.getGame().profile.getResourceAmount(resource) < Integer.parseInt(priceVO.resources.get(resource))) {
                        int count = Integer.parseInt(priceVO.resources.get(resource)) - EventBus.getGame().profile.getResourceAmount(resource);
                        int rnd;
                        if (priceVO.resources.size() == 1) {
                            rnd = MathUtils.random(0, 100);
                            if (rnd <= ingredientChance) {
                                RecipeVO recipe = EventBus.getGame().gameData.recipes.get(resource);
                                if (recipe != null) {
                                    String basicResource = recipe.ingredientsList.get(MathUtils.random(0, recipe.ingredientsList.size - 1));
                                    int basicCount = recipe.ingredientsMap.get(basicResource) * count;
                                    if (necessaryItemCounts.get(basicResource) != null) {
                                        necessaryItemCounts.put(basicResource, Math.max(basicCount, necessaryItemCounts.get(basicResource)));
                                        necessaryItemSources.put(basicResource, "Pickaxe");
                                    } else {
                                        necessaryItemCounts.put(basicResource, basicCount);
                                        necessaryItemSources.put(basicResource, "Pickaxe");
                                        necessaryItems.add(basicResource);
                                    }
                                    break;
                                }
                            }
                        }

                        if (necessaryItemCounts.get(resource) != null) {
                            necessaryItemCounts.put(resource, Math.max(count, necessaryItemCounts.get(resource)));
                            necessaryItemSources.put(resource, "Pickaxe");
                        } else {
                            necessaryItemCounts.put(resource, count);
                            necessaryItemSources.put(resource, "Pickaxe");
                            necessaryItems.add(resource);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the first slot price from the current level's config of each owned terraforming
     * building other than the base one. Unlike the other collectors, it applies no real or rare
     * tag filter.
     */
    private void collectTerraformingItems() {
        Json json = new Json();
        for (int i = 0; i < EventBus.getGame().profile.getBuildings().size; i++) {
            BuildingVO buildingVO = EventBus.getGame().profile.getBuildings().get(i);
            BuildingBluePrintVO blueprintVO = EventBus.getGame().gameData.blueprintConfig.blueprints.get(buildingVO.blueprint);
            if (!blueprintVO.id.equals("terraforming_base_building")) {
                if (blueprintVO.tags.contains("TERRAFORMING", false)) {
                    // The upgrade config is a JSON string and is parsed into SlotsConfig on each
                    // call.
                    TerraformingBuildingScript.SlotsConfig config = json.readValue(TerraformingBuildingScript.SlotsConfig.class, blueprintVO.upgrades.get(buildingVO.currentLevel).config);

                    PriceVO priceVO = config.slots.get(0).price;
                    if (priceVO.resources != null && priceVO.resources.size() > 0) {
                        for (String resource : priceVO.resources.keySet()) {
                            if (EventBus.getGame().profile.getResourceAmount(resource) < Integer.parseInt(priceVO.resources.get(resource))) {
                                int count = Integer.parseInt(priceVO.resources.get(resource)) - EventBus.getGame().profile.getResourceAmount(resource);
                                int rnd;
                                if (priceVO.resources.size() == 1) {
                                    rnd = MathUtils.random(0, 100);
                                    if (rnd <= ingredientChance) {
                                        RecipeVO recipe = EventBus.getGame().gameData.recipes.get(resource);
                                        if (recipe != null) {
                                            String basicResource = recipe.ingredientsList.get(MathUtils.random(0, recipe.ingredientsList.size - 1));
                                            int basicCount = recipe.ingredientsMap.get(basicResource) * count;
                                            if (necessaryItemCounts.get(basicResource) != null) {
                                                necessaryItemCounts.put(basicResource, Math.max(basicCount, necessaryItemCounts.get(basicResource)));
                                                necessaryItemSources.put(basicResource, "Terraforming" + blueprintVO.name);
                                            } else {
                                                necessaryItemCounts.put(basicResource, basicCount);
                                                necessaryItemSources.put(basicResource, "Terraforming" + blueprintVO.name);
                                                necessaryItems.add(basicResource);
                                            }
                                            break;
                                        }
                                    }
                                }

                                if (necessaryItemCounts.get(resource) != null) {
                                    necessaryItemCounts.put(resource, Math.max(count, necessaryItemCounts.get(resource)));
                                    necessaryItemSources.put(resource, "Terraforming" + blueprintVO.name);
                                } else {
                                    necessaryItemCounts.put(resource, count);
                                    necessaryItemSources.put(resource, "Terraforming" + blueprintVO.name);
                                    necessaryItems.add(resource);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the stage to the viewport and places a scroll pane over it. It then stacks five titled
     * sections into table in this order: table2, table3, table4, table6 and table5. rebuild passes
     * these so the sections show all shortfalls, green candidates, the green slot, the red slot
     * and the filtered red materials.
     */
    public void layoutStage(Group stage, Table table, ScrollPane scrollPane, Table table2, Table table3, Table table4, Table table5, Table table6) {
        table.top();
        stage.setSize(EventBus.getGame().viewport.getWidth(), EventBus.getGame().viewport.getHeight());

        scrollPane.setSize(stage.getWidth(), stage.getHeight());

        stage.addActor(scrollPane);

        // The styles are recreated on each call and then used by the slot fillers for the chest
        // currently being built.
        titleStyle = new Label.LabelStyle();
        smallStyle = new Label.LabelStyle();
        titleStyle.font = EventBus.getGame().assets.getBitmapFont("Agency FB", 70);
        smallStyle.font = EventBus.getGame().assets.getBitmapFont("Agency FB", 50);
        allItemsLabel = new Label("All necessary items", titleStyle);
        greenSlotItemsLabel = new Label("green slot necessary items", titleStyle);
        greenSlotLabel = new Label("green slot", titleStyle);
        redSlotLabel = new Label("red slot", titleStyle);
        redFilteredLabel = new Label("red filtered mats by categories and tags", titleStyle);

        Pixmap pixmap;
        // A 1x1 pixmap is uploaded as a texture and stretched as a solid background. The pixmap
        // can be disposed once the texture exists.
        pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.DARK_GRAY);
        pixmap.fillRectangle(0, 0, 1, 1);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        // Tracked so that rebuild can dispose it. The same happens for the gray texture below.
        stageTextures.add(texture);
        table.background(new TextureRegionDrawable(new TextureRegion(texture)));

        // one pixmap backs all section tables
        pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.GRAY);
        pixmap.fillRectangle(0, 0, 1, 1);
        texture = new Texture(pixmap);
        pixmap.dispose();
        stageTextures.add(texture);
        table2.background(new TextureRegionDrawable(new TextureRegion(texture)));
        table3.background(new TextureRegionDrawable(new TextureRegion(texture)));
        table4.background(new TextureRegionDrawable(new TextureRegion(texture)));
        table6.background(new TextureRegionDrawable(new TextureRegion(texture)));
        table5.background(new TextureRegionDrawable(new TextureRegion(texture)));

        allItemsLabel.setColor(Color.ORANGE);
        Cell cell = table.add(allItemsLabel);
        cell.padTop(50.0F);
        cell.row();
        table.add(table2).row();


        greenSlotItemsLabel.setColor(Color.ORANGE);
        cell = table.add(greenSlotItemsLabel);
        cell.padTop(50.0F);
        cell.row();
        table.add(table3).row();


        greenSlotLabel.setColor(Color.ORANGE);
        cell = table.add(greenSlotLabel);
        cell.padTop(50.0F);
        cell.row();
        table.add(table4).row();


        redSlotLabel.setColor(Color.ORANGE);
        cell = table.add(redSlotLabel);
        cell.padTop(50.0F);
        cell.row();
        table.add(table6).row();


        redFilteredLabel.setColor(Color.ORANGE);
        cell = table.add(redFilteredLabel);
        cell.padTop(50.0F);
        cell.row();
        table.add(table5).row();
    }

    /**
     * Computes a coin price for count crystals at the player level. The level is floored at 10,
     * and each coefficient comes from the coin config, which is loaded here if needed. The pack
     * index picks the discount coefficient.
     */
    public int calcPrice(int count, int index) {
        int maxLevel;
        if (coinsConfig == null)
            loadCoinsConfig();
        float level = EventBus.getGame().profile.getLevel();
        if (level <= 9)
            level = 10;
        // Level-based rationing term, raised to the config power and combined with the other
        // rationing constants into priceLevelCoef.
        double levelCoef1 = Math.floor(level % (coinsConfig.rationing.mul2 + (level + 1) / coinsConfig.rationing.mul2)) + 1;
        levelCoef1 = Math.pow(levelCoef1, coinsConfig.rationing.pwr);
        int priceLevelCoef = (int) Math.floor(coinsConfig.rationing.mul1 * (levelCoef1 + level / coinsConfig.rationing.k1) + coinsConfig.rationing.k2);

        int coinsPerCrystal = (int) Math.round(coinsConfig.function.mul1 * Math.pow(level + coinsConfig.function.k2, coinsConfig.function.pwr) + coinsConfig.function.mul2 * (level + coinsConfig.function.k2) + coinsConfig.function.k1 + priceLevelCoef);
        // Coins per crystal never drop below 35.
        coinsPerCrystal = Math.max(35, coinsPerCrystal);

        // Above level 250 the rate grows exponentially. At level 260 it is multiplied by about
        // 6.09 and then integer-divided by 3, so 100 becomes 609 and then 203.
        if (level > 250) {
            coinsPerCrystal = (int) (coinsPerCrystal * Math.pow(2.71828, ((level - 249) * 0.032f)) * 4.286099910736084);
            coinsPerCrystal /= 3;
        }

        maxLevel = (int) (coinsPerCrystal * count * coinsConfig.discountCoefs[index]);

        // Rounds to a step that depends on size. 987 becomes 990 (steps of 10), 1234 becomes 1250
        // (steps of 50), 12345 becomes 12300 (steps of 100) and larger values use steps of 1000.
        if (maxLevel < 1000)
            maxLevel = Math.round(maxLevel / 10.f) * 10;
        else if (maxLevel < 5000)
            maxLevel = Math.round(maxLevel / 50.f) * 50;
        else if (maxLevel < 100000)
            maxLevel = Math.round(maxLevel / 100.f) * 100;
        else
            maxLevel = Math.round(maxLevel / 1000.f) * 1000;

        return maxLevel;
    }

    /**
     * Looks up the stored count under the string form of the argument and returns 0 when that key
     * is absent.
     */
    public int getPossibleMatsCount(int maxLevel) {
        if (builtChest.possibleMatsCount.get(maxLevel + "") == null)
            return 0;
        return builtChest.possibleMatsCount.get(maxLevel + "");
    }

    /**
     * Returns builtChest's own map; no copy is made here.
     */
    public HashMap<String, HashMap<String, Integer>> getGuaranteedMats() {
        return builtChest.guarantedMatsFromChest;
    }

    public HashMap<String, HashMap<String, Integer>> getMatsFromChest() {
        return builtChest.matsFromChest;
    }

    /**
     * Resets every working list, disposes old textures and starts a fresh builtChest with three
     * empty pack rows.
     */
    public void rebuild() {

        chestStages.clear();
        for (Texture texture : stageTextures)
            texture.dispose();
        stageTextures.clear();
        chosenMaterials.clear();
        chestMaterialCounts.clear();

        necessaryItems.clear();
        necessaryItemCounts.clear();
        necessaryItemSources.clear();

        builtChest = new ResBuiltChestVO();
        packSelections = new int[3][];

        builtChest.clear();

        //RemoteConfig
        loadChestsConfig();
        // Runs after loadChestsConfig, so a failed coin config overrides the true set by the chest
        // config.
        loadCoinsConfig();

        // When unavailable, the empty chest is neither saved nor announced to the shop.
        if (!available)
            return;

        // Collection order decides the order of necessaryItems and which source label survives for
        // shared items.
        collectPickaxeItems();
        collectUpgradeItems();
        collectBuildingItems();
        collectTerraformingItems();

        for (String key : chestConfig.resourceChestVOS.keySet()) {
            // Each chest starts from the full shortfall list, because the slot fillers consume
            // these copies.
            chestMaterialCounts = new HashMap<>(necessaryItemCounts);
            chosenMaterials = new Array<>(necessaryItems);
            Group stage = new Group();

            final Table table = new Table();
            ScrollPane scrollPane = new ScrollPane(table);

            Table table2 = new Table();
            Table table3 = new Table();
            Table table4 = new Table();
            Table table5 = new Table();
            Table table6 = new Table();

            layoutStage(stage, table, scrollPane, table2, table3, table4, table5, table6);

            Cell cell;
            for (int i = 0; i < chosenMaterials.size; i++) {
                // Every shortfall is recorded as necessary for this chest, before any slot
                // consumes it.
                builtChest.addNecessary(key, chosenMaterials.get(i), chestMaterialCounts.get(chosenMaterials.get(i)));

                Label label = new Label(chosenMaterials.get(i), smallStyle);
                cell = table2.add(label);
                cell.fillY();
                cell.expandY();
                cell.width(300.0F);

                label = new Label(chestMaterialCounts.get(chosenMaterials.get(i)) + "", smallStyle);
                cell = table2.add(label);
                cell.fillY();
                cell.expandY();
                cell.width(100.0F);

                label = new Label(necessaryItemSources.get(chosenMaterials.get(i)) + "", smallStyle);
                cell = table2.add(label);
                cell.fillY();
                cell.expandY();
                cell.width(300.0F);
                cell.row();
            }

            ResourceChestVO resourceChestVO = chestConfig.resourceChestVOS.get(key);
            // Slots run in config order. Each changeable slot takes one shortfall out of the
            // working list, and a changeable slot with nothing left falls back to a static fill.
            for (ChestSlotVO chestSlotVO : resourceChestVO.slots) {
                if (chestSlotVO.type == ChestSlotVO.SlotType.CHANGABLE)
                    fillChangeableSlot(resourceChestVO, chestSlotVO, table4, table5, table6, table3);
                else if (chestSlotVO.type == ChestSlotVO.SlotType.STATIC) {
                    fillStaticSlot(resourceChestVO, chestSlotVO, table5, table6);
                }
            }

            table.row();
            chestStages.put(key, stage);
        }

        // Packs are rolled after the chests. Each uses calcPrice, which needs coinsConfig.
        for (int i = 0; i < packSelections.length; i++) {
            packSelections[i] = rollCrystalPack(i);
        }

        // Persisting here lets initialize reuse this chest later without rebuilding.
        EventBus.getGame().profile.setResBuiltChest(builtChest);

        EventBus.getGame().profile.setOfferCoinPacks(packSelections);
        EventBus.getGame().shop.refresh();
    }

    public boolean isAvailable() {
        return available;
    }

    /** Same as isAvailable, under the name its callers use. */
    public boolean isActive() {
        return isAvailable();
    }

    /** Same as markChestSoldOut, under the name its callers use. */
    public void markSold(int index) {
        markChestSoldOut(index);
    }

    public boolean isChestSoldOut(int index) {
        // index addresses the chest sold-out flags and must be in range of that array.
        return builtChest.chestsSoldOut[index];
    }

    public boolean isCoinsSoldOut(int index) {
        return builtChest.coinsSoldOut[index];
    }

    /**
     * Marks the pack in both the profile and the local copy so that isCoinsSoldOut agrees without
     * reloading.
     */
    public void purchaseCoins(int index) {
        EventBus.getGame().profile.markCoinsChestSoldOut(index);
        builtChest.coinsSoldOut[index] = true;
    }

    public int countCoinsSoldOut() {
        int count = 0;
        for (int i = 0; i < builtChest.coinsSoldOut.length; i++) {
            if (builtChest.coinsSoldOut[i])
                count++;
        }
        return count;
    }

    /**
     * Replaces chestConfig, which also discards the trims and probability changes made during the
     * previous build. It is the only place where available becomes true.
     */
    private void loadChestsConfig() {
        chestConfig = null;

        JsonValue json;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            json = new JsonReader().parse(Gdx.files.internal("json/res_chests.json").readString());
        } else {
            json = new JsonReader().parse(RemoteConfigConst.getConstStringValue("shop_quickoffer_chests_config_json_1"));
        }

        if (json != null) {
            try {
                chestConfig = new RecourcesChestConfig(json);
                available = true;
            } catch (Exception e) {
                available = false;
                e.printStackTrace();
            }
        } else {
            available = false;
        }
    }

    /**
     * Expects fractional weights that sum to about 1 and scales each entry it visits by 100 in
     * place to compare with a roll of 0..100. The running total is an int, so it truncates. For
     * chances of 0.5, 0.3 and 0.2, rolls 0..49 give 0, 50..79 give 1, and 80..99 give 2. A roll of
     * 100 falls through to index 0.
     */
    private int pickWeightedIndex(double[] weights) {
        int rnd = MathUtils.random(0, 100);

        int previousRange = 0;
        for (int i = 0; i < weights.length; i++) {
            weights[i] *= 100;
            if (rnd < previousRange + weights[i]) {
                return i;
            }
            previousRange += weights[i];
        }

        return 0;
    }

    /**
     * Formats the chest's necessary items as "id:count," pairs, keeping the trailing comma. The
     * order follows HashMap iteration. It returns an empty string when the chest has no entry.
     */
    public String getNecessaryItemsText(int index) {
        String text = "";
        if (builtChest.necessaryItemsMap.get(index + "") != null) {
            Set<String> colorKeys = builtChest.necessaryItemsMap.get(index + "").keySet();
            for (String key : colorKeys) {
                text += key + ":" + builtChest.necessaryItemsMap.get(index + "").get(key) + ",";
            }
        }

        return text;
    }

    public int[][] getPackSelections() {
        return packSelections;
    }

    /**
     * Candidates are the remaining shortfalls that have a chest material entry and are not hidden
     * recipes the player has not flagged.
     */
    private void fillChangeableSlot(ResourceChestVO resourceChestVO, ChestSlotVO chestSlotVO, Table greenSlotTable, Table redFilteredTable, Table redSlotTable, Table greenItemsTable) {
        HashMap<String, Integer> changableMaterialCounts = new HashMap<>();
        Array<String> changableMaterials = new Array<>();
        ChestMaterialVO chestMaterialVO;
        for (String key : chosenMaterials) {
            chestMaterialVO = chestConfig.chestMaterialsMap.get(key);
            if (chestMaterialVO == null)
                continue;

            if (EventBus.getGame().gameData.recipes.containsKey(chestMaterialVO.id)) {
                if (EventBus.getGame().gameData.recipes.get(chestMaterialVO.id).hidden && !EventBus.getGame().profile.getFlags().contains(chestMaterialVO.id, false))
                    continue;
            }

            if (chestMaterialVO.unlockSegment <= EventBus.getGame().profile.getSegmentInfo().currentSegment &&
                    (chestSlotVO.category.equals("") || chestSlotVO.category != null && chestMaterialVO.tags.contains(chestSlotVO.category, false)) &&
                    (!chestSlotVO.tag.equals("") && (chestSlotVO.tag != null && chestMaterialVO.tags.contains(chestSlotVO.tag, false)))) {
                // segment, category and tag do not filter the needed items
            }

            changableMaterialCounts.put(key, chestMaterialCounts.get(key));
            changableMaterials.add(key);
        }


        // With no candidate, the slot becomes a static slot with probability 100. This change is
        // written into the config's slot object and lasts until the next rebuild.
        if (changableMaterials.size == 0) {
            chestSlotVO.probability = 100;
            fillStaticSlot(resourceChestVO, chestSlotVO, redFilteredTable, redSlotTable);

            Label label = new Label("Transfer to red slot (No needed item)", smallStyle);
            label.setColor(Color.PURPLE);
            Cell cell = greenSlotTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell.row();
            return;
        }
        Array<Float> countCoefs = resourceChestVO.quantityCoefficients;
        Array<Float> typesCoefs = resourceChestVO.slotsTypeCoefficients;
        // Trims the chest config's own type coefficients so there is one per candidate.
        // removeRange's end is inclusive, so 3 candidates and 5 coefficients leave 3. The shorter
        // array stays for later slots of this chest.
        if (changableMaterialCounts.size() < typesCoefs.size) {
            typesCoefs.removeRange(changableMaterialCounts.size(), typesCoefs.size - 1);
        }

        // The roll is 0.00..1.00 in steps of 0.01. A cumulative search over the coefficients picks
        // candidate i in discovery order.
        float typeRnd = MathUtils.random(0, 100) / 100f;
        float previousRange = 0;
        int changableIndex = 0;
        Label label;
        Cell cell;
        for (float value : typesCoefs) {
            label = new Label(changableMaterials.get(changableIndex), smallStyle);
            label.setColor(Color.GREEN);
            cell = greenItemsTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell = greenItemsTable.add(new Label(value + "", smallStyle));
            cell.fillY();
            cell.expandY();
            cell.growX();
            greenItemsTable.row();
            ++changableIndex;
        }

        label = new Label("-------------------------" + typeRnd, smallStyle);
        cell = greenItemsTable.add(label);
        cell.fillY();
        cell.expandY();
        cell.growY();
        cell.width(500.0F);
        cell.row();
        int slotTypeIndex = -1;
        int index = 0;
        for (float value : typesCoefs) {
            previousRange += value;
            if (typeRnd <= previousRange) {
                slotTypeIndex = index;
                break;
            }
            ++index;
        }

        // slotTypeIndex stays -1 when the roll exceeds the sum of the trimmed coefficients. The
        // else branch then turns the slot into a guaranteed red slot.
        if (slotTypeIndex >= 0) {
            Array<Integer> slotCounts = new Array<>();

            int countIndex = 0;
            int count;
            for (float value : countCoefs) {
                // Each quantity coefficient scales the candidate's shortfall, with a floor of 1. A
                // shortfall of 40 and coefficients 0.25 and 0.5 give 10 and 20.
                count = (int) (value * changableMaterialCounts.get(changableMaterials.get(slotTypeIndex)));
                if (count < 1)
                    count = 1;
                slotCounts.add(count);

                label = new Label(changableMaterials.get(slotTypeIndex), smallStyle);
                label.setColor(Color.GREEN);
                cell = greenSlotTable.add(label);
                cell.fillY();
                cell.expandY();
                cell.growY();
                cell.width(500.0F);
                label = new Label(count + "", smallStyle);
                label.setColor(Color.YELLOW);
                cell = greenSlotTable.add(label);
                cell.fillY();
                cell.expandY();
                cell.width(100.0F);
                cell.growX();
                cell = greenSlotTable.add(new Label(slotWeights[countIndex] + "", smallStyle));
                cell.fillY();
                cell.expandY();
                cell.growY();
                greenSlotTable.row();
                ++countIndex;
            }

            label = new Label("-------------------------", smallStyle);
            cell = greenSlotTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell.row();

            // slotWeights chooses among those counts, so the first count wins most often. The pick
            // is recorded as containing, guaranteed and possible.
            int count2 = slotCounts.get(pickIndexByWeights(slotWeights));
            builtChest.addContainingMats(resourceChestVO.id, changableMaterials.get(slotTypeIndex), count2);
            builtChest.addGuarantedMats(resourceChestVO.id, changableMaterials.get(slotTypeIndex), count2);
            builtChest.addPossibleMats(resourceChestVO.id, count2);

            label = new Label("CHOOSEN MATERIAL -> " + changableMaterials.get(slotTypeIndex) + " : " + count2, smallStyle);
            label.setColor(Color.RED);
            cell = greenSlotTable.add(label);
            cell.align(Align.top);
            cell.row();
            // Removing the pick keeps later changeable slots of this chest from choosing it again.
            chestMaterialCounts.remove(changableMaterials.get(slotTypeIndex));
            chosenMaterials.removeValue(changableMaterials.get(slotTypeIndex), false);
        } else {
            chestSlotVO.probability = 100;
            fillStaticSlot(resourceChestVO, chestSlotVO, redFilteredTable, redSlotTable);

            label = new Label("Transfer to red slot (low prob)", smallStyle);
            label.setColor(Color.PURPLE);
            cell = greenSlotTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell.row();

            label = new Label("-------------------------", smallStyle);
            cell = greenSlotTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell.row();
        }
    }

    /**
     * Updates both the profile and the local flag, as purchaseCoins does for packs.
     */
    public void markChestSoldOut(int index) {
        EventBus.getGame().profile.markChestSoldOut(index);
        builtChest.chestsSoldOut[index] = true;
    }

    /**
     * Filters all configured materials by these rules: not already in this chest's matsFromChest,
     * not a hidden unflagged recipe, unlocked for the segment, and matching the slot's category
     * and tag when those are non-empty.
     */
    private void fillStaticSlot(ResourceChestVO resourceChestVO, ChestSlotVO chestSlotVO, Table redFilteredTable, Table redSlotTable) {
        HashMap<String, Integer> availableMaterialsCount = new HashMap<>();
        Array<String> availableMaterials = new Array<>();
        Array<String> allowedMaterials = new Array<>();

        for (ChestMaterialVO chestMaterialVO : chestConfig.chestMaterialVOS) {
            if (builtChest.matsFromChest.get(resourceChestVO.id) != null && builtChest.matsFromChest.get(resourceChestVO.id).containsKey(chestMaterialVO.id))
                continue;

            if (EventBus.getGame().gameData.recipes.containsKey(chestMaterialVO.id)) {
                if (EventBus.getGame().gameData.recipes.get(chestMaterialVO.id).hidden && !EventBus.getGame().profile.getFlags().contains(chestMaterialVO.id, false))
                    continue;
            }
            if (chestMaterialVO.unlockSegment > EventBus.getGame().profile.getSegmentInfo().currentSegment)
                continue;
            if (!chestSlotVO.category.equals("")) {
                if (chestSlotVO.category != null) {
                    if (!chestMaterialVO.tags.contains(chestSlotVO.category, false))
                        continue;
                }
            }
            if (!chestSlotVO.tag.equals("")) {
                if (chestSlotVO.tag != null) {
                    if (!chestMaterialVO.tags.contains(chestSlotVO.tag, false))
                        continue;
                }
            }

            availableMaterials.add(chestMaterialVO.id);

            Label label = new Label(chestMaterialVO.id, smallStyle);
            label.setColor(Color.RED);
            Cell cell = redFilteredTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            redFilteredTable.row();
        }

        Label label = new Label("-------------------------", smallStyle);
        Cell cell = redFilteredTable.add(label);
        cell.fillY();
        cell.expandY();
        cell.growY();
        cell.width(500.0F);
        cell.row();

        // An empty pool still records a possible amount of 0 for this chest.
        if (availableMaterials.size == 0) {
            builtChest.addPossibleMats(resourceChestVO.id, 0);
            return;
        }

        ChestMaterialVO chestMaterialVO;
        int count;
        // With fewer than five candidates all are kept. Otherwise five are drawn at random without
        // replacement. Each gets an amount from randomAmount(minCount, maxCount).
        if (availableMaterials.size < slotChances.length) {
            for (int i = 0; i < availableMaterials.size; i++) {
                chestMaterialVO = chestConfig.chestMaterialsMap.get(availableMaterials.get(i));
                availableMaterialsCount.put(chestMaterialVO.id, randomAmount(chestMaterialVO.minCount, chestMaterialVO.maxCount));
                allowedMaterials.add(chestMaterialVO.id);
            }
        } else {
            int rnd;
            for (int i = 0; i < slotChances.length; i++) {
                rnd = MathUtils.random(0, availableMaterials.size - 1);
                chestMaterialVO = chestConfig.chestMaterialsMap.get(availableMaterials.get(rnd));
                availableMaterialsCount.put(chestMaterialVO.id, randomAmount(chestMaterialVO.minCount, chestMaterialVO.maxCount));
                allowedMaterials.add(chestMaterialVO.id);
                availableMaterials.removeIndex(rnd);
            }
        }

        // Reorders allowedMaterials to match slotChances in descending order of chance.
        assignChances(allowedMaterials);

        for (int i = 0; i < slotChances.length; i++) {
            if (i < allowedMaterials.size) {
                label = new Label(allowedMaterials.get(i), smallStyle);
                label.setColor(Color.RED);
                cell = redSlotTable.add(label);
                cell.fillY();
                cell.expandY();
                cell.growY();
                cell.width(500.0F);
                label = new Label(availableMaterialsCount.get(allowedMaterials.get(i)) + "", smallStyle);
                label.setColor(Color.YELLOW);
                cell = redSlotTable.add(label);
                cell.fillY();
                cell.expandY();
                cell.growX();
                cell.width(100.0F);
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                label = new Label(decimalFormat.format(slotChances[i]) + "", smallStyle);
                label.setColor(Color.WHITE);
                cell = redSlotTable.add(label);
                cell.fillY();
                cell.expandY();
                cell.growX();
                cell.width(100.0F);
                redSlotTable.row();
            }
        }

        int chosenResource = pickWeightedIndex(slotChances);

        // The chosen amount is scaled by the chest's redResCoeff and truncated, with a floor of 1.
        count = (int) (availableMaterialsCount.get(allowedMaterials.get(chosenResource)) * resourceChestVO.redResCoeff);
        if (count == 0)
            count = 1;

        // The possible amount is recorded before the probability roll, so a slot that fails the
        // roll still counts toward it. The roll is 0..100, so a probability of 100 always passes.
        float redRnd = MathUtils.random(0, 100);
        builtChest.addPossibleMats(resourceChestVO.id, count);
        if (redRnd > chestSlotVO.probability) {

            label = new Label("Did not pass red slot probability", smallStyle);
            label.setColor(Color.PURPLE);
            cell = redSlotTable.add(label);
            cell.fillY();
            cell.expandY();
            cell.growY();
            cell.width(500.0F);
            cell.row();
            return;
        }

        builtChest.addContainingMats(resourceChestVO.id, allowedMaterials.get(chosenResource), count);
        // Only slots that always pass count their material as guaranteed.
        if (chestSlotVO.probability == 100)
            builtChest.addGuarantedMats(resourceChestVO.id, allowedMaterials.get(chosenResource), count);

        // The label shows the amount before redResCoeff, while the stored count is scaled.
        label = new Label("CHOOSEN MATERIAL -> " + allowedMaterials.get(chosenResource) + " : " + availableMaterialsCount.get(allowedMaterials.get(chosenResource)), smallStyle);
        label.setColor(Color.GREEN);
        cell = redSlotTable.add(label);
        cell.align(Align.top);
        cell.row();
    }

    /**
     * Gives each material a chance proportional to 1 / totalValue^1.8, normalized to sum to 1; the
     * sum of totalValues cancels out. Totals of 10 and 20 give about 0.776 and 0.223. A repeated
     * max-selection then writes them to slotChances in descending order.
     */
    private void assignChances(Array<String> availableMaterials) {
        Array<String> sorted = new Array<>();
        double[] chances = new double[slotChances.length];
        int prevColor = 0;
        ChestMaterialVO chestMaterialVO;
        for (String availableMaterial : availableMaterials) {
            prevColor += chestConfig.chestMaterialsMap.get(availableMaterial).totalValue;
        }

        HashMap<String, Double> reversedColorTotals = new HashMap<>();
        double sum = 0;

        for (String availableMaterial : availableMaterials) {
            chestMaterialVO = chestConfig.chestMaterialsMap.get(availableMaterial);
            double redValue = Math.pow(chestMaterialVO.totalValue, 1.8f);
            redValue = (1 / (redValue / prevColor));
            reversedColorTotals.put(chestMaterialVO.id, redValue);
            sum += redValue;
        }

        double colorProb;
        int i = 0;
        for (String availableMaterial : availableMaterials) {
            chestMaterialVO = chestConfig.chestMaterialsMap.get(availableMaterial);
            colorProb = reversedColorTotals.get(availableMaterial);
            colorProb = colorProb / sum;
            chances[i] = colorProb;
            ++i;
        }

        int maxIndex;
        // This loops over all five entries. With fewer materials, the extra passes find only
        // zeros, indexOfMax returns 0, and the list is padded with the first input material at
        // chance 0.
        for (int j = 0; j < chances.length; j++) {
            maxIndex = indexOfMax(chances);
            slotChances[j] = chances[maxIndex];
            chances[maxIndex] = 0;
            sorted.add(availableMaterials.get(maxIndex));
        }

        availableMaterials.clear();
        availableMaterials.addAll(sorted);
    }

    /**
     * Uses a strict comparison, so ties go to the earliest index, and an all-zero array yields 0.
     */
    private int indexOfMax(double[] chances) {
        double max = 0;
        int index = 0;
        for (int i = 0; i < chances.length; i++) {
            if (chances[i] > max) {
                max = chances[i];
                index = i;
            }
        }
        return index;
    }

    /**
     * Called with a material's minCount and maxCount. Both bounds use integer division by 20 and
     * then a power curve on the level. At level 20, min 10 gives 5 and max 40 gives 21. A random
     * fraction raised to luckCoeff interpolates between them, so a coefficient above 1 leans
     * toward the lower bound.
     */
    public int randomAmount(int count, int index) {
        int slotPriceForCount = (int) Math.pow(EventBus.getGame().profile.getLevel() * (count / 20 + 2) / 4, 0.75f);
        int slotPriceBasket = (int) Math.pow(EventBus.getGame().profile.getLevel() * (index / 20 + 2) / 1, 0.7f);

        float proc = (float) Math.pow(Math.random(), chestConfig.luckCoeff);

        return Math.round(slotPriceForCount + (slotPriceBasket - slotPriceForCount) * proc);
    }

    /**
     * Integer percent weights against a roll of 0..100. With slotWeights, rolls 0..64 give 0,
     * 65..84 give 1, 85..92 give 2, 93..97 give 3 and 98..99 give 4. A roll of 100 falls through
     * to 0.
     */
    private int pickIndexByWeights(int[] weightedIndex) {
        int rnd = MathUtils.random(0, 100);

        int previousRange = 0;
        for (int i = 0; i < weightedIndex.length; i++) {
            if (rnd < previousRange + weightedIndex[i])
                return i;
            previousRange += weightedIndex[i];
        }

        return 0;
    }

    /**
     * Stages exist only after a rebuild in this instance, so this returns null when the chest was
     * loaded from the profile.
     */
    public Group getStage(String key) {
        return chestStages.get(key);
    }

    /**
     * Chest keys in the config are the string form of the index.
     */
    public int getChestPrice(int index) {
        return chestConfig.resourceChestVOS.get(index + "").price;
    }

    /**
     * Counts the true flags in builtChest.chestsSoldOut, the same way countCoinsSoldOut counts
     * sold-out packs.
     */
    public int countChestsSoldOut() {
        int count = 0;
        for (int i = 0; i < builtChest.chestsSoldOut.length; i++) {
            if (builtChest.chestsSoldOut[i])
                count++;
        }
        return count;
    }
}
