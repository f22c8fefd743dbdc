/*
 * Runs mining on an asteroid as a BlockController, delegating block values, block models, weights
 * and segment count to an AbstractAsteroid model. The model's class is chosen from two facts:
 * whether the asteroid id starts with "C", and whether the data manager marks it special. The
 * model is built for the current asteroid and, when one is stored, for the selected secondary one.
 * Per-segment mined totals are summed from the mine data into uniquesBySegment. The color and
 * location sets are cached in fields and cleared by createListener. Starting blocks are laid only
 * by a refresh that runs after init has set started. On ASTEROID_JUMPED_MOVIE, the visitor dialog
 * and the first-visit bonus are applied.
 */
package app.asteroid;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidColorsSetVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTypeGroupVO;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

import app.game.GameScreen;
import app.core.EventBus;
import app.guild.api.AsteroidVisitRequest;
import app.guild.api.RequestCallback;
import app.util.ArrayUtils;
import app.util.MathHelper;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.prediction.BlockController;
import app.prediction.MineSource;
import app.world.block.SpellBlock;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;

public class AsteroidMine extends BlockController {

    private LocationSetVO locationSet;
    private AsteroidColorsSetVO colorSet;
    private int rareResRoll;
    private boolean minedCounted;
    private boolean started;
    
    private AbstractAsteroid altAsteroid;
    private AbstractAsteroid asteroid;
    private AsteroidMineData mineData;
    /**
     * Maps a segment index to the sum of all resource amounts mined in it; filled by
     * countMinedResources and raised by computeUniques.
     */
    private HashMap<Integer, Integer> uniquesBySegment;
    private final AsteroidVisitRequest request = new AsteroidVisitRequest();
    private final RequestCallback listener = new ProbeUpdateListener(this);
    int visitCount = 0;
    int bonusCount = 0;
    boolean movieJumped = false;

    /**
     * mineData must be assigned before countMinedResources runs, because that method returns
     * without counting when mineData is null.
     */
    public AsteroidMine(GameScreen game, MineSource source) {
        super(game, source);
        mineData = (AsteroidMineData) source.getMineData();
        uniquesBySegment = new HashMap<>();
        countMinedResources();
        // initAsteroid must come before refresh, because rollRareResources reads this.asteroid.
        // The started flag is still false here, so this refresh only rolls and counts; it lays no
        // blocks.
        if (!EventBus.getGame().dataManager.getAsteroidState().getCurrentId().equals("")) {
            initAsteroid(EventBus.getGame().dataManager.getAsteroidState().getCurrentId());
            refresh();
        }
        if (EventBus.getGame().dataManager.getAsteroidState().getCurrentId().equals("")) {
            // A new player has not travelled yet: the current asteroid is the first asteroid of the data,
            // the one the observatory selects first (ObservatoryBuildingScript.assignDefaultAsteroid) and
            // whose prices the first probing and travel read. Nothing is mined there yet, so no refresh.
            initAsteroid(EventBus.getGame().gameData.asteroidIds.get(0));
        }
        // Without a stored secondary id, altAsteroid stays null and getActiveAsteroid falls back
        // to the current asteroid.
        if (!EventBus.getGame().dataManager.getAsteroidState().getSecondaryId().equals("")) {
            initAltAsteroid(EventBus.getGame().dataManager.getAsteroidState().getSecondaryId());
        }
    }

    /**
     * Adds bonusCount to the stored first-visit count, then grants "rocket_prize" and saves
     * whenever the new total is at least 3. For example, a stored 2 plus a bonus of 1 reaches 3
     * and grants.
     */
    public final void finishVisit() {
        EventBus.getGame().dataManager.setCountOfFirstVisitedAsteroid(EventBus.getGame().dataManager.getCountOfFirstVisitedAsteroid() + this.bonusCount);
        if (EventBus.getGame().dataManager.getCountOfFirstVisitedAsteroid() >= 3) {
            EventBus.getGame().dataManager.grantReward("rocket_prize");
            EventBus.getGame().saveManager.save();
        }
    }

    /**
     * Works only while the current block index is below 4. The incision branch is taken for a
     * SpecialAsteroid whose id is either the first asteroid id of the game data or starts with
     * "C". That branch hits rows 0 to 8; every other asteroid gets rows 0 to 3 hit.
     */
    private void spawnStartingBlocks() {
        boolean incision = false;
        if (getCurrentBlockIndex() < 4) {
            if (this.asteroid instanceof SpecialAsteroid && (this.asteroid.asteroidId.equals(EventBus.getGame().gameData.asteroidIds.get(0)) || Character.toString(this.asteroid.asteroidId.charAt(0)).equals("C"))) {
                incision = true;
            }
            int i;
            if (incision) {
                // Places a tech lab on the asteroid and pre-damages the first segment
                BuildingBluePrintVO labBP = this.game.gameData.buildingData.blueprints.get("asteroid_tech_lab_building");
                BuildingVO vo = EventBus.getGame().dataManager.createAsteroidBuilding(0, labBP);
                AbstractBuildingScript script = EventBus.getGame().engine.getSystem(BuildingManager.class).createScript(vo);
                // The script is ticked and its view refreshed before the deploy is queued, with
                // deployTime set to 1 just before queueing. BUILDING_CREATED is dispatched last,
                // carrying the script.
                script.onTick();
                script.getBuildingView().refresh();
                script.getBlueprint().deployTime = 1;
                script.queueDeploy();
                EventBus.dispatch("BUILDING_CREATED", script);
                // Each hit uses createDamage(14), whatever i is, so all nine rows take the same
                // amount. The other branch likewise uses createDamage(9) for all four rows.
                for(i = 0; i < 9; ++i) {
                    this.applyHit(i, this.createDamage(14), 0, 0.0F, 0.0F, 0.0F, 0.0F);
                }
            } else {
                for(i = 0; i < 4; ++i) {
                    this.applyHit(i, this.createDamage(9), 0, 0.0F, 0.0F, 0.0F, 0.0F);
                }
            }

        }
    }

    /**
     * Shows nothing for special asteroids. A visitCount of 1 picks the first-visitor text, which
     * gets only the id; any other count picks the next-visitor text, which gets the count and the
     * id.
     */
    final void showVisitorDialog() {
        if (!EventBus.getGame().dataManager.isSpecialAsteroid(this.getAsteroid().getId())) {
            String text;
            if (this.visitCount == 1) {
                text = EventBus.translateFormat("$DIALOG_FIRST_ASTEROID_VISITOR", new Object[]{this.getAsteroid().getId()});
            } else {
                text = EventBus.translateFormat("$DIALOG_NEXT_ASTEROID_VISITOR", new Object[]{this.visitCount, this.getAsteroid().getId()});
            }

            EventBus.getGame().getPlayScreen().ui.dialogManager.showText(text, 4.0F);
        }

    }

    public int getRareResRoll() {
        return this.rareResRoll;
    }

    /** The asteroid mine's save data: the blocks recovered so far and the resources mined per segment. */
    public AsteroidMineData getAsteroidState() {
        return mineData;
    }

    public AbstractAsteroid getAltAsteroid() {
        return this.altAsteroid;
    }

    // Totals the mined resource amounts of each segment
    public void countMinedResources() {
        // When mineData or its array is null this does nothing and leaves minedCounted false, so
        // the next refresh tries again.
        if (this.mineData != null && this.mineData.segmentMinedResource != null) {
            this.uniquesBySegment.clear();
            for(int i = 0; i < this.mineData.segmentMinedResource.length; ++i) {
                if (this.mineData.segmentMinedResource[i] != null && this.mineData.segmentMinedResource[i].size() > 0) {
                    for (String s : this.mineData.segmentMinedResource[i].keySet()) {
                        int val = this.mineData.segmentMinedResource[i].get(s);
                        if (this.uniquesBySegment.get(i) == null) {
                            this.uniquesBySegment.put(i, 0);
                        }

                        // All resource keys of a segment collapse into one number, for example {a:
                        // 3, b: 5} gives 8. The map is cleared before each count, so counting the
                        // same data again gives the same totals.
                        this.uniquesBySegment.put(i, val + this.uniquesBySegment.get(i));
                    }
                } else {
                    // Null or empty segment maps still get an entry of 0, so getRowLimit and
                    // computeUniques find a key for every index of the array.
                    this.uniquesBySegment.put(i, 0);
                }
            }

            this.minedCounted = true;
        }
    }

    /**
     * Order matters: the rare roll reads the asteroid first; starting blocks are laid only after
     * init; the totals are recounted only when none are held.
     */
    public void refresh() {
        this.rollRareResources();
        if (this.started) {
            this.spawnStartingBlocks();
        }

        if (!this.minedCounted) {
            this.countMinedResources();
        }

    }

    @Override
    public BigNumber createDamage(int row) {
        return this.asteroid.createBlock(row);
    }

    @Override
    public ZoneType zoneTypeOf(int block) {
        return ZoneType.ASTEROID;
    }

    @Override
    public SpellBlock createBlock(int row) {
        return this.asteroid.createModel(row);
    }

    /**
     * Brings back the block just before the current index. For a current index of 12, block 11
     * leaves the dead list. Its damage slot 11 % 9 = 2 is reset to LOCKED_ZERO, and it is recorded
     * as recovered. It then becomes the new current block, initialised for that row, with two
     * effects at the screen's centre x and the row's y.
     */
    public void recoverBlock() {
        int blockIndex = this.getCurrentBlockIndex();
        blockIndex -= 1;
        AsteroidMineData data = this.getMineData();
        // The false flag makes libGDX's Array compare with equals instead of identity, which boxed
        // Integer values need.
        data.deadBlocksList.removeValue(blockIndex, false);
        data.currDmgMap[blockIndex % 9].copyFrom(BigNumber.LOCKED_ZERO);
        this.getMineData().addReecoveredBlock(blockIndex);
        this.currentBlock = this.createBlock(blockIndex);
        this.currentBlock.init(blockIndex);
        this.game.effects.createEntityAt("block-hit", this.game.renderManager.camera.getViewport().getWorldWidth() / 2.0F, rowToY((float)blockIndex), 4.0F);
        this.game.effects.createEntityAt("explosion-pe", this.game.renderManager.camera.getViewport().getWorldWidth() / 2.0F, rowToY((float)blockIndex), 3.0F);
    }

    @Override
    public BlockController.LocationType getZone(int block) {
        return BlockController.LocationType.ASTEROID;
    }

    /**
     * The segment must already have an entry. A missing key unboxes null and throws
     * NullPointerException, for example before any count or for an index beyond
     * segmentMinedResource's length.
     */
    public float getRowLimit(int block) {
        return this.uniquesBySegment.get(block).intValue();
    }

    /** Same as getRowLimit: the amount mined in a segment, under the name the mining building uses. */
    public int getMinedCount(int segment) {
        return (int) getRowLimit(segment);
    }

    /**
     * The asteroid's id number is passed as the seed, and the type group's rare-resource
     * probability min and max are passed as bounds; the result is stored for getRareResRoll.
     */
    public void rollRareResources() {
        AsteroidTypeGroupVO typeGroup = this.asteroid.getTypeGroup();
        this.rareResRoll = this.game.random.seededInt(this.asteroid.getIdNumber(), typeGroup.getResourcesVO().getRareResProbability().getMin(), typeGroup.getResourcesVO().getRareResProbability().getMax());
    }

    @Override
    public void init() {
        // The asteroid is marked probed before the base init. started is set last, so only refresh
        // calls made after this lay starting blocks.
        this.asteroid.onProbed();
        super.init();
        this.started = true;
    }

    public void registerListener() {
        // The single request object is reused for each load: its asteroid id is overwritten, and
        // the answer goes to the ProbeUpdateListener that was built with this mine.
        this.request.setAsteroidId(this.getAsteroid().getId());
        EventBus.getGame().loadWithListener(this.request, this.listener);
    }

    public void createListener() {
        // Clears the cached state: the next refresh recounts the totals, and the next
        // updateCorruption and getLocationSet calls rebuild their sets from the asteroid.
        this.minedCounted = false;
        this.colorSet = null;
        this.locationSet = null;
        this.movieJumped = false;
    }

    public AsteroidColorsSetVO updateCorruption() {
        int num;
        // Built only once per cleared cache. For example, a WaterSpecialAsteroid leaves
        // initAsteroid with a null colorSet; since it is not a CodedAsteroidZone, its first call
        // here builds the white set.
        if (this.colorSet == null) {
            if (this.asteroid instanceof CodedAsteroidZone) {
                // The id number seeds the pick of an index from 0 to size - 1 among the game
                // data's color sets, the same call initAsteroid uses.
                num = this.game.random.seededInt(this.asteroid.getIdNumber(), 0, EventBus.getGame().gameData.colorSets.size - 1);
                this.colorSet = this.game.gameData.colorSets.get(num);
            } else {
                // Every asteroid that is not a CodedAsteroidZone falls back to a set with id
                // "white", with every color set to Color.WHITE.
                this.colorSet = new AsteroidColorsSetVO();
                this.colorSet.setId("white");
                this.colorSet.setBgColor(Color.WHITE);
                this.colorSet.setBlockColor(Color.WHITE);
                this.colorSet.setBumpColor(Color.WHITE);
                this.colorSet.setLayerColor(Color.WHITE);
                this.colorSet.setPlastColor(Color.WHITE);
                this.colorSet.setSideColor(Color.WHITE);
                this.colorSet.setSkyColor(Color.WHITE);
                this.colorSet.setStonesColor(Color.WHITE);
                this.colorSet.setSideColor(Color.WHITE);
            }
        }

        return this.colorSet;
    }

    @Override
    public HashMap<String, Float> createWeights(int depth2, int maxDepth) {
        return this.asteroid.getProbabilities2();
    }

    public int getSegmentCount() {
        return this.asteroid.getDepth2();
    }

    public AsteroidMineData getMineData() {
        return this.mineData;
    }

    /**
     * The mined-resource maps a newly reached asteroid starts with: one empty map per segment of
     * the asteroid (its depth).
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Integer>[] createSegmentResources() {
        // Uses an unchecked generic array. Each slot gets its own map, so writes to one segment
        // never show in another; for example, a depth of 3 gives three separate empty maps.
        HashMap<String, Integer>[] resources = new HashMap[getSegmentCount()];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = new HashMap<String, Integer>();
        }
        return resources;
    }

    public LocationSetVO getLocationSet() {
        // Fills the cache on first use; until createListener clears it, later calls return the
        // same set.
        LocationSetVO locationSet = this.locationSet;
        if (locationSet == null) {
            this.locationSet = this.asteroid.getLocation();
            locationSet = this.asteroid.getLocation();
        }

        return locationSet;
    }

    /** Same as getAsteroid, under the name the dialogs use. */
    public AbstractAsteroid getCurrentAsteroid() {
        return getAsteroid();
    }

    public AbstractAsteroid getAsteroid() {
        return this.asteroid;
    }

    @Override
    public BigNumber getDamage(int block) {
        // Returns LOCKED_ZERO in place of the stored damage whenever deadBlocksList.contains(block,
        // false) is true.
        return this.mineData.deadBlocksList.contains(block, false) ? BigNumber.LOCKED_ZERO : super.getDamage(block);
    }

    /**
     * Same rule as getRowLimit: the segment must have an entry. For example, a total of 8 plus an
     * amount of 2 stores 10.
     */
    public void computeUniques(int segmentIndex, int uniqueAmount) {
        this.uniquesBySegment.put(segmentIndex, this.uniquesBySegment.get(segmentIndex) + uniqueAmount);
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        super.onEvent(eventName, payload);
        // visitCount and bonusCount are package-level fields that this class only reads. With both
        // at 0, this event only sets movieJumped.
        if (eventName.equals("ASTEROID_JUMPED_MOVIE")) {
            if (this.visitCount != 0) {
                this.showVisitorDialog();
            }

            if (this.bonusCount != 0) {
                this.finishVisit();
            }

            this.movieJumped = true;
        }

    }

    @Override
    public String[] getEvents() {
        // Appending the event name here is what makes onEvent receive ASTEROID_JUMPED_MOVIE on top
        // of the base class's events.
        return ArrayUtils.concat(super.getEvents(), new String[]{"ASTEROID_JUMPED_MOVIE"});
    }

    public void initAltAsteroid(String asteroidId) {
        // Choice table: a "C" id that is special gives WaterSpecialAsteroid, any other "C" id
        // gives WaterAsteroidZone, a special id gives SpecialAsteroidZone, and the rest give
        // CodedAsteroidZone. charAt(0) throws on an empty id, which the constructor avoids by
        // comparing with "". Unlike initAsteroid, this touches no color or location set.
        if (Character.toString(asteroidId.charAt(0)).equals("C")) {
            if (EventBus.getGame().dataManager.isSpecialAsteroid(asteroidId)) {
                this.altAsteroid = new WaterSpecialAsteroid();
            } else {
                this.altAsteroid = new WaterAsteroidZone();
            }
        } else if (EventBus.getGame().dataManager.isSpecialAsteroid(asteroidId)) {
            this.altAsteroid = new SpecialAsteroidZone();
        } else {
            this.altAsteroid = new CodedAsteroidZone();
        }

        this.altAsteroid.init(asteroidId);
    }

    public void initAsteroid(String asteroidId) {
        int num;
        // Tests the same two facts in the other order, so each id gets the same class as in
        // initAltAsteroid. SpecialAsteroidZone gets the white set at once, and
        // WaterSpecialAsteroid gets null for updateCorruption to fill.
        if (EventBus.getGame().dataManager.isSpecialAsteroid(asteroidId)) {
            if (Character.toString(asteroidId.charAt(0)).equals("C")) {
                this.asteroid = new WaterSpecialAsteroid();
                this.colorSet = null;
            } else {
                this.asteroid = new SpecialAsteroidZone();
                this.colorSet = new AsteroidColorsSetVO();
                this.colorSet.setId("white");
                this.colorSet.setBgColor(Color.WHITE);
                this.colorSet.setBlockColor(Color.WHITE);
                this.colorSet.setBumpColor(Color.WHITE);
                this.colorSet.setLayerColor(Color.WHITE);
                this.colorSet.setPlastColor(Color.WHITE);
                this.colorSet.setSideColor(Color.WHITE);
                this.colorSet.setSkyColor(Color.WHITE);
                this.colorSet.setStonesColor(Color.WHITE);
                this.colorSet.setSideColor(Color.WHITE);
                this.colorSet.setSideColor(Color.WHITE);
            }
        } else if (Character.toString(asteroidId.charAt(0)).equals("C")) {
            this.asteroid = new WaterAsteroidZone();
        } else {
            this.asteroid = new CodedAsteroidZone();
        }

        this.asteroid.init(asteroidId);
        // Non-special asteroids replace any earlier colorSet with the data set picked by the id
        // number. The location set is then taken from the new model, and the block cache is
        // cleared last.
        if (!EventBus.getGame().dataManager.isSpecialAsteroid(asteroidId)) {
            num = this.game.random.seededInt(this.asteroid.getIdNumber(), 0, EventBus.getGame().gameData.colorSets.size - 1);
            this.colorSet = this.game.gameData.colorSets.get(num);
        }
        this.locationSet = this.asteroid.getLocation();
        BlockCache.clearCopper();
    }

    @Override
    public void destroyBlock(int row) {
        this.checkSegmentCleared();
        this.dropBlock();
        EventBus.sendEvent("ASTEROID_BLOCK_DESTROYED", "asteroid_row", "" + row, "asteroidNum", this.asteroid.getId());
        if (!EventBus.getGame().getPlayScreen().ui.dialogManager.isShowing()) {
            EventBus.sendEventInt("BLOCK_DESTROYED_NO_TRIGGER", "row", row);
        }

        this.game.saveManager.save();
    }

    @Override
    public int getMaxSegment() {
        return 0;
    }

    @Override
    public boolean canAcceptHit(int actualRow, BigNumber power, float baseProgress, float progressToNextRow) {
        // Rows from depth2 * 9 - 1 onward always accept; for a depth of 3, that is row 26 and
        // beyond.
        if (actualRow >= this.asteroid.getDepth2() * 9 - 1) {
            return true;
        } else {
            BigNumber dmg = this.createDamage(actualRow);
            BigNumber ratio = power.copy();
            ratio.divideBy(dmg);
            // setExponent(0) leaves only the mantissa, so pct is that mantissa times 100. ratio is
            // freed only after its mantissa has been read.
            ratio.setExponent(0);
            float pct = ratio.getMantissa() * 100.0F;
            ratio.free();
            // The acceptance chance is kept in mineProgress. MathUtils.randomBoolean returns true
            // with that probability, so each hit is a random draw.
            this.mineProgress = 1.0F - MathHelper.inverseLerp(pct, baseProgress, progressToNextRow);
            return MathUtils.randomBoolean(this.mineProgress);
        }
    }

    @Override
    public int rowAt(float relativeY) {
        return 0;
    }

    @Override
    public float getSegmentWeight() {
        return 0.0F;
    }

    @Override
    public int getSegmentCount(int segment) {
        return 0;
    }

    /**
     * The asteroid the observatory has chosen (its probe result and travel panel describe it, the
     * travel takes the player there); the current one while none is chosen.
     */
    public AbstractAsteroid getActiveAsteroid() {
        return altAsteroid != null ? altAsteroid : getCurrentAsteroid();
    }

    /**
     * The mining start once an asteroid is left for good: the mined totals are counted on the fresh
     * data. No asteroid is mined then, so no starting blocks are laid: the jump to the next asteroid
     * lays its own (startAsteroidTravel).
     */
    public void refreshMine() {
        countMinedResources();
    }

    /** Same as getMineData(): it holds the dead blocks list. */
    public AsteroidMineData getInventory() {
        return getMineData();
    }

    /** Same as getCurrentAsteroid(). */
    public AbstractAsteroid currentAsteroid() {
        return getCurrentAsteroid();
    }

    /** Same as initAsteroid(id): the asteroid the player has arrived at becomes the mined one. */
    public void setCurrentAsteroid(String asteroidId) {
        initAsteroid(asteroidId);
    }

    /** Same as initAltAsteroid(id): the selected asteroid, not yet travelled to. */
    public void setPendingAsteroid(String asteroidId) {
        initAltAsteroid(asteroidId);
    }

    /**
     * The jump to the asteroid: rolls its rare resources and lays its starting blocks (refresh), and
     * tells the server of the visit (registerListener), whose answer gives the visitor dialog and bonus.
     */
    public void startAsteroidTravel() {
        refresh();
        registerListener();
    }
}
