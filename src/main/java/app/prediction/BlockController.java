package app.prediction;

import app.game.GameScreen;
import app.game.core.analytics.AnalyticsTracker;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.debug.CheatInput;
import app.world.block.CorruptedBlock;
import app.world.block.SpellBlock;
import app.world.segment.BuildingManager;
import app.model.DropBundle;
import app.save.data.BuildingSlot;
import app.ui.dialog.NewBuildingDialog;
import app.util.MathHelper;
import app.number.BigNumber;
import com.gartevik.demolisher.data.vo.MineData;
import com.gartevik.demolisher.data.vo.ZoneVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Base controller for the mine's blocks: tracks block damage, hits and segment progress.
 */
public abstract class BlockController implements EventListener {

    // Helper state
    private HashMap<Integer, HashMap<String, Float>> weightCache;
    /**
     * Keyed like weightCache, by segment * 12 + zoneIndex. The key is only unique while zoneIndex
     * stays in 0..11: zone 12 of segment 0 shares key 12 with zone 0 of segment 1.
     */
    private HashMap<Integer, HashSet<String>> uniqueCache;
    protected HashMap<String, Float> weights;
    protected HashSet<String> selectedKeys;

    protected GameScreen game;
    protected MineSource state;
    public com.badlogic.gdx.utils.viewport.Viewport layout;

    /**
     * Filled in init only when getMaxSegment() is 0: segment 1 maps to 4 and segment 2 maps to 7.
     * Otherwise it stays empty.
     */
    private HashMap<Integer, Integer> rowThresholds;
    private boolean corruptedSegment;

    // Block cache
    protected HashMap<ZoneType, SpellBlock> blockCache;
    /** Same map as blockCache: the block script of each zone type, under the name subclasses use. */
    protected HashMap<ZoneType, SpellBlock> typeScripts;

    public enum ZoneType {
        BASIC,
        LAVA,
        CORRUPTED,
        BOSS,
        ASTEROID,
        EVENT_LOCATION
    }

    protected boolean locked;
    protected BuildingSlot blockHitEvent;
    ArrayList<String> pendingEvents;
    protected float mineProgress;
    public CheatInput.TouchListener listener;
    protected SpellBlock currentBlock;
    private long startTime;
    private BigNumber scratch;

    public enum LocationType {
        RESOURCE("RESOURCE"),
        ASTEROID("ASTEROID"),
        EVENT_LOCATION("EVENT_LOCATION"),
        EXPEDITION("EXPEDITION"),
        PORTAL_EXPEDITION("PORTAL_EXPEDITION"),
        URAN_EXPEDITION("URAN_EXPEDITION"),
        IRON_EXPEDITION("IRON_EXPEDITION");

        private final String label;

        LocationType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * @param game Game screen reference
     * @param registry Data registry, must not be NULL
     */
    public BlockController(GameScreen game, MineSource registry) {
        selectedKeys = new HashSet<>();
        weights = new HashMap<>();
        this.blockCache = new HashMap<>();
        this.typeScripts = this.blockCache;
        this.locked = false;

        this.blockHitEvent = new BuildingSlot();
        this.pendingEvents = new ArrayList<>();

        this.weightCache = new HashMap<>();
        uniqueCache = new HashMap<>();

        this.startTime = System.currentTimeMillis();
        scratch = new BigNumber();

        this.game = game;
        this.state = registry;
        this.layout = game.renderer.mainPass.getViewport();

        createListener();
    }

    /**
     * Centre of a row, measured downward from the surface. Row 0 gives -360 and row 1 gives -1080.
     */
    public static float rowOffset(int row) {
        return -(getRowHeight() * row + getRowHeight() / 2);
    }

    /**
     * Returns 0 for any segment without a stored threshold.
     */
    private int getRowLimit(int row) {
        Integer maxLength = rowThresholds.get(row);

        return maxLength == null ? 0 : maxLength;
    }

    private void createListener() {
        listener = new MineInputHandler(this);
    }

    /**
     * Needs rowThresholds, so it must run after init builds that map. With thresholds 1 and 2
     * stored, segments 0..2 qualify. With an empty map, only segment 0 qualifies.
     */
    private void updateCorruption() {
        corruptedSegment = getCurrentSegment() < rowThresholds.size() + 1 && getZoneType() == ZoneType.CORRUPTED;
    }

    public void update(float delta) {

        if (currentBlock != null) {
            currentBlock.act(delta);
        }

        // Only while the camera is below the surface. At or above it, darkness keeps its last
        // value.
        if (game.getCameraBounds().y < 0 && currentBlock != null) {
            float distance = -game.getCameraBounds().y;

            // Darken relative to the camera depth and to the
            // distance between the camera and the current block.
            float fdist = 400;
            float sdist = 900;

            // Goes from 0 at a depth of 400 to 1 at a depth of 900.
            float blend = MathHelper.inverseLerp(distance, fdist, sdist);

            float darkFactor = MathHelper.inverseLerp(
                Math.abs(game.getCameraBounds().y),
                Math.abs(this.getBlockY() + 500),
                Math.abs(this.getBlockY() + 180)
            );

            // Both factors multiply, so the scene only darkens when the camera is deep and also
            // near the current block.
            game.context.darkness = darkFactor * blend;
        }
    }

    /**
     * The listeners are registered before the first block is built. rowThresholds has to exist
     * before updateCorruption reads its size.
     */
    public void init() {
        this.game.getPlayScreen().inputHandler.addProcessor(this.listener);
        EventBus.addListener(this);

        int blockIndex = getCurrentBlockIndex();

        this.currentBlock = createBlock(blockIndex);
        this.currentBlock.init(blockIndex);

        rowThresholds = new HashMap<>();

        if (getMaxSegment() == 0) {
            rowThresholds.put(1, 4);
            rowThresholds.put(2, 7);
        }

        updateCorruption();
    }

    public float getBlockY() {
        return currentBlock.getPos().y;
    }

    public abstract SpellBlock createBlock(int index);

    /**
     * Steps back one block and zeroes that slot's stored damage. getDamage then reports the
     * block's full cost again.
     */
    public void advanceBlock() {
        MineData mineData = state.getMineData();
        int i = getCurrentBlockIndex() - 1;
        mineData.currDmgMap[i % 9].copyFrom(BigNumber.LOCKED_ZERO);

        this.currentBlock = createBlock(i);
        this.currentBlock.init(i);

        if (this.currentBlock instanceof CorruptedBlock) {
            ((CorruptedBlock) this.currentBlock).hide();
        }


        // Play the hit and explosion effects at the new block's row
        game.effects.createEntityAt("block-hit", game.renderer.mainPass.getViewport().getWorldWidth() / 2, rowToY(i), 4f);
        game.effects.createEntityAt("explosion-pe", game.renderer.mainPass.getViewport().getWorldWidth() / 2, rowToY(i), 3f);
    }

    public float getBaseY() {
        // Same as rowToY of the current index. Index 3 gives -(3 + 2) * 80 = -400.
        return -(getCurrentBlockIndex() + 2 ) * 80.0F;
    }

    public SpellBlock getBlock() {
        return currentBlock;
    }

    public int getCurrentSegment() {
        return state.getMineData().currentSegment;
    }

    public ZoneType getZoneType() {
        return zoneTypeOf(getCurrentBlockIndex());
    }

    public NewBuildingDialog getSpecialMode() {
        return this.game.buildingDialog;
    }

    /**
     * Returns the first block of the current segment with damage still left. If all nine are
     * cleared, it returns the last block. For example, in segment 2 with blocks 18 and 19 cleared,
     * it returns 20.
     */
    public int getCurrentBlockIndex() {
        int firstStandingBlock = 0;

        for (int i = 0; i < 9; i++) {
            // Calculate segment offset
            BigNumber block = getDamage(this.getCurrentSegment() * 9 + i);

            // Falls back to the last block of the segment when none is left standing
            firstStandingBlock = i;

            if (block.getMantissa() > 0) {
                break;
            }
        }

        return this.getCurrentSegment() * 9 + firstStandingBlock;
    }

    /**
     * Checks whether every block of the current segment is cleared
     */
    public void checkSegmentCleared() {
        MineData m = this.state.getMineData();

        // Leaves as soon as any of the nine blocks has cost left. onSegmentCleared runs only when
        // every block is at or below zero.
        long s = m.currentSegment * 9;

        for (int i = 0; i < 9; i++) {
            BigNumber dmg = getDamage((int)(s + i));

            if (dmg.getMantissa() > 0) {
                return;
            }
        }

        onSegmentCleared();
    }

    protected void onSegmentCleared() {
        long endTime = System.currentTimeMillis();

        // Whole seconds since this controller was built or the last segment was cleared, cut down
        // by integer division. 12,999 ms becomes 12, sent as "12.0".
        long spentTime = (endTime - startTime)/1000;
        startTime = endTime;

        // The analytics below read getCurrentSegment after this call, so they report the segment
        // as it stands afterwards.
        state.getMineData().unlockCurrSegment();

        EventBus.fire("SEGMENT_CLEARED");

        this.game.getPlayScreen().hud.showPopup(EventBus.translate("$CD_AREA_CLEARED"));

        AnalyticsTracker
        .getInstance()
        .trackEvent(
            "SEGMENT_CLEARED",
            "SEGMENT_NUM", "" + this.getCurrentSegment(),
            "PANEL_LEVEL", "" + (this.game.panel.getLevel() + 1),
            "SEGMENT_CLEAR_TIME_SPENT",Float.toString(spentTime)
        );

        AnalyticsTracker.getInstance().trackSimpleEvent("CURRENT_SEGMENT_NUM", ""+ this.getCurrentSegment());

        EventBus.dispatch("GPGS_CUSTOM_EVENT", "SEGMENT_CLEARED");
    }

    public ZoneVO getZoneAt(int index) {
        // Nine blocks per segment and twelve segments per zone. Index 250 is segment 27, which is
        // zone 2.
        int zoneIndex = (index / 9) / 12;
        return EventBus.getGame().gameData.data.zones.get(zoneIndex);
    }

    /**
     * Returns the shared scratch instance, which the next call overwrites. Copy it to keep it.
     * Negative indices and earlier segments give zero. Later segments give full cost. The current
     * segment gives cost minus recorded damage, never below zero.
     */
    public BigNumber getDamage(int index) {
        BigNumber number = this.scratch;
        number.reset();

        if (!isValidIndex(index)) {
            number.setValue(0);

            return number;
        }

        // Get segment offset
        int segmentOffset = index / 9;

        MineData mineData = this.state.getMineData();
        BigNumber rowNumber = this.createDamage(index);

        if (segmentOffset != this.getCurrentSegment()) {
            if (segmentOffset > this.getCurrentSegment()) {
                number.copyFrom(rowNumber);

                return number;
            } else {
                number.setValue(0.0f);

                return number;
            }
        }

        // currDmgMap has one entry per slot of the current segment, chosen by index % 9.
        BigNumber diff = mineData.currDmgMap[index % 9];

        number.copyFrom(rowNumber);
        number.subtract(diff);

        if (number.getMantissa() < 0) {
            number.copyFrom(BigNumber.LOCKED_ZERO);
        }

        return number;
    }

    public void hitWithShake(BigNumber reward, float x, float y, float particleX, float particleY, boolean shake) {
        if (currentBlock == null) {
            return;
        }

        int idx = this.getCurrentBlockIndex();

        if (shake) {
            currentBlock.shake();
        }

        float dmgMod = currentBlock.getHitMod();

        // Works on a copy so the caller's reward is not scaled. The copy is freed on every path.
        BigNumber number = reward.copy();
        number.multiply(dmgMod);

        // A hit that scales to zero or below changes nothing and fires no event.
        if (number.getMantissa() > 0) {
            currentBlock.hit();
            applyHit(idx, number, 0, x, y, particleX, particleY);

            EventBus.fire("BLOCK_HIT");
        }

        number.free();
    }

    public void hitBlock(int row, float dmgMod, float x, float y, float particleX, float particleY) {
        if (currentBlock == null) {
            return;
        }

        int idx = this.getCurrentBlockIndex();

        currentBlock.shake();
        // Unlike hitWithShake, the block's hit animation runs even when the resulting damage is
        // zero.
        float factor = currentBlock.hit();

        BigNumber number = BlockCache.getCostBlock(this.state.getMineLevel()).copy();
        number.multiply(factor);
        number.multiply(dmgMod);

        if (number.getMantissa() > 0) {
            applyHit(idx, number, row, x, y, particleX, particleY);
            EventBus.fire("BLOCK_HIT");
        }

        number.free();
    }

    /**
     * Same as hitBlock but without the shake and without firing BLOCK_HIT.
     */
    public void hitBlockAt(int row, float dmgMod, float x, float y, float particleX, float particleY) {
        if (currentBlock == null) {
            return;
        }

        int idx = getCurrentBlockIndex();

        float factor = currentBlock.hit();

        BigNumber number = BlockCache.getCostBlock(this.state.getMineLevel()).copy();
        number.multiply(factor);
        number.multiply(dmgMod);

        if (number.getMantissa() > 0) {
            applyHit(idx, number, row, x, y, particleX, particleY);
        }

        number.free();
    }

    public void hitWith(BigNumber reward, float x, float y, float particleX, float particleY) {
        hitWithShake(reward, x, y, particleX, particleY, true);
    }

    public void hitCentered(BigNumber reward, float x, float y) {
        hitWith(reward, x, y, game.stage.getWidth() / 2, game.stage.getHeight() / 2);
    }

    /**
     * Same as hitWithShake without the shake, and the block's own hit() is never called.
     */
    public void hitWithMod(BigNumber reward, float x, float y, float particleX, float particleY) {
        if (currentBlock == null) {
            return;
        }

        int idx = getCurrentBlockIndex();

        float dmgMod = currentBlock.getHitMod();

        BigNumber number = reward.copy();
        number.multiply(dmgMod);

        if (number.getMantissa() > 0) {
            applyHit(idx, number, 0, x, y, particleX, particleY);
            EventBus.fire("BLOCK_HIT");
        }

        number.free();
    }

    /**
     * Creates block cost
     *
     * @param index block index
     *
     * @return block cost
     */
    public BigNumber createDamage(int index) {
        BigNumber number = BlockCache.buildBlock(index);

        return number;
    }

    public abstract boolean canAcceptHit(int row, BigNumber value, float x, float y);

    protected void checkBlockDestroyed(int row) {
        // Copied because destroyBlock calls checkSegmentCleared, which calls getDamage and
        // overwrites the scratch value.
        BigNumber rowNumber = getDamage(row).copy();

        if (rowNumber.getMantissa() <= 0) {
            destroyBlock(row);
        }

        rowNumber.free();
    }

    public void destroyBlock(int row) {
        // Check cleared segment
        checkSegmentCleared();

        dropBlock();

        EventBus.sendEventInt("BLOCK_DESTROYED", "row", row);
        // Only sent while the HUD timer is stopped.
        if(!EventBus.getGame().getPlayScreen().hud.timer.isRunning()) {
            EventBus.sendEventInt("BLOCK_DESTROYED_NO_TRIGGER", "row", row);
        }

        // Clear tint after the last block
        if (row == 863) {
            game.context.setTint(0f);
            game.context.setLocked(false);
        }

        game.saveManager.save();
    }

    public HashMap<String, Float> getWeights(int zoneIndex, int segment) {
        // See uniqueCache for the key rule.
        int key = segment * 12 + zoneIndex;

        HashMap<String, Float> weights = weightCache.get(key);

        if (weights == null) {
            weights = createWeights(zoneIndex, segment);
            weightCache.put(key, weights);
        }

        return weights;
    }

    public HashSet<String> getUniques(int zoneIndex, int segment) {
        int key = segment * 12 + zoneIndex;

        HashSet<String> uniques = uniqueCache.get(key);

        if (uniques == null) {
            uniques = computeUniques(zoneIndex, segment);
            uniqueCache.put(key, uniques);
        }

        return uniques;
    }

    private HashSet<String> computeUniques(int zoneIndex, int segment) {
        int key = segment * 12 + zoneIndex;

        HashSet<String> blocks = new HashSet<>();

        // Segments 0, 12, 24 and so on never get uniques.
        boolean safe =  segment % 12 == 0;

        ZoneVO zone = game.gameData.data.zones.get(zoneIndex);

        // No uniques on safe segments
        if (!safe) {
            if (zone.getUniques() != null) {
                // Select elements by the seeded noise
                for (String block : zone.getUniques()) {
                    // The same key is passed on every pass of this loop. (n + 1) / 2 maps a -1..1
                    // noise value into 0..1.
                    float val = (game.noise.noise1D(key) + 1) / 2;

                    if (val < 0.3f) {
                        blocks.add(block);
                    }
                }
            }
        }

        return blocks;
    }

    public abstract HashMap<String, Float> createWeights(int zoneIndex, int segment);

    /**
     * How many blocks of the mine are destroyed: the index of the first block still standing
     * (getCurrentBlockIndex), which grows by one with each destroyed block.
     */
    public int getDestroyedCount() {
        return getCurrentBlockIndex();
    }

    /** Same as pickWeightedBlocks, under the name the blocks use for their drops. */
    public DropBundle createWeights(HashMap<String, Float> weights, int times) {
        return pickWeightedBlocks(weights, times);
    }

    /** Same as getWeights(zoneIndex, segment): a segment's drop table, under the name the mining buildings use. */
    public HashMap<String, Float> getDrops(int zoneIndex, int segment) {
        return getWeights(zoneIndex, segment);
    }

    public void applyHit(int index, BigNumber reward, int row, float x, float y, float particleX, float particleY) {
        // When this returns true, the hit is shown as blocked and no damage is recorded.
        boolean handled = canAcceptHit(index, reward, x, y);

        // Checked before the blocked test, so a blocked hit can still show the warning. It
        // requires Earth, a corrupted segment within the threshold range, and either half progress
        // or a panel level below that segment's threshold.
        if (corruptedSegment && game.getPlayScreen().getLocation() == app.screen.effects.LocationScreen.LocationType.EARTH
                && getCurrentSegment() < rowThresholds.size() + 1
                && (mineProgress >= 0.5f || EventBus.getGame().panel.getLevel() < getRowLimit(getCurrentSegment()))) {
            com.badlogic.gdx.scenes.scene2d.ui.Image warning = EventBus.getGame().getPlayScreen().hud.getCorruptionWarning();
            warning.setVisible(true);
            EventBus.getGame().getPlayScreen().hud.showWidget(warning);
        }

        if (handled) {
            game.damageText.showMiss(particleX, particleY);
            return;
        }

        MineData mineData = this.state.getMineData();

        mineData.currDmgMap[index % 9].add(reward);

        // Keeps recorded damage at zero or more, so a negative reward cannot push remaining cost
        // above the block's full cost.
        if (mineData.currDmgMap[index % 9].getMantissa() < 0) {
            mineData.currDmgMap[index % 9].copyFrom(BigNumber.LOCKED_ZERO);
        }

        checkBlockDestroyed(index);

        // One shared event object is reused for every hit. index carries the row and count carries
        // the block index.
        this.blockHitEvent.reward = reward;
        this.blockHitEvent.index = row;
        this.blockHitEvent.count = index;

        EventBus.dispatch("BLOCK_DMG", blockHitEvent);

        // Damage numbers only appear in MINE mode and for positive rewards.
        if (reward.getMantissa() > 0 && game.getPlayScreen().shaftController.getMode() == ShaftController.Mode.MINE) {
            this.game.damageText.showHealthChange(reward, row, particleX, particleY);
        }

        currentBlock.setCrackView();
    }

    protected void dropBlock() {
        currentBlock.drop();
    }

    public abstract ZoneType zoneTypeOf(int row);

    public int rowIndexAt(float y) {
        // abs keeps the index positive for y below the surface. y = -1500 gives row 2.
        return (int) Math.abs(y / getRowHeight());
    }

    public abstract int rowAt(float y);

    /**
     * Only negative indices are invalid. There is no upper bound.
     */
    public boolean isValidIndex(int row) {
        return row >= 0;
    }

    public abstract int getMaxSegment();

    public abstract float getSegmentWeight();

    public float getRowY(int row) {
        // Here a row is a whole segment: 9 blocks * 80 = 720, which equals getRowHeight. Row 2
        // gives -1440.
        return -row * 9 * 80.0F;
    }

    public static float rowToY(float row) {
        // Index 0 sits at -160, and each later index is 80 lower.
        float val = -(row + 2) * 80.0F;

        return val;
    }

    public float getEffectY() {
        float baseY = getBaseY();

        if (currentBlock != null) {
            baseY += currentBlock.getEffectLineOffset();
        }

        return baseY;
    }

    public abstract LocationType getZone(int index);

    public abstract int getSegmentCount(int type);

    public static float getRowHeight() {
        return 720;
    }

    /**
     * Negative indices count as unlocked. Otherwise a block is unlocked once its remaining cost is
     * zero or less.
     */
    public boolean isUnlocked(int index) {
        if (!isValidIndex(index)) {
            return true;
        }

        BigNumber locked = getDamage(index);

        return locked.getMantissa() <= 0;
    }

    public void dispose() {
        game.getPlayScreen().inputHandler.removeProcessor(listener);

        EventBus.removeListener(this);

        if (currentBlock != null) {
            if (currentBlock instanceof AsteroidExtraBlock) {
                AsteroidExtraBlock playable = (AsteroidExtraBlock) currentBlock;

                playable.removeSpecialEffect();
            }

            currentBlock.removeSpecllsFromBlock();
        }

        weightCache.clear();
    }

    public SpellBlock getCurrentBlock() {
        return currentBlock;
    }

    /** Same as getCurrentBlock: the block the spells act on, under the name the tutorial uses. */
    public SpellBlock spells() {
        return getCurrentBlock();
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public String[] getEvents() {
        return new String[] {
            "MODE_CHANGED",
            "BLOCK_DESTROYED",
            "ASTEROID_BLOCK_DESTROYED",
            "LOCATION_BLOCK_DESTROYED",
            "SEGMENT_CHANGED",
            "LEVEL_CHANGED"
        };
    }

    /**
     * Subtracts from recorded damage, so the block's remaining cost grows back. The record is
     * floored at zero. No destroy check runs and no event is sent.
     */
    public void addDamage(int index, BigNumber reward) {
        MineData mineData = this.state.getMineData();

        mineData.currDmgMap[index % 9].subtract(reward);

        if (mineData.currDmgMap[index % 9].getMantissa() < 0) {
            mineData.currDmgMap[index % 9].copyFrom(BigNumber.LOCKED_ZERO);
        }
    }

    /**
     * Like applyHit, but it skips canAcceptHit and the corruption warning. It shows the text at
     * stage centre in any mode.
     */
    public void addDamageAt(int index, BigNumber reward, int row) {
        MineData mineData = this.state.getMineData();

        mineData.currDmgMap[index % 9].add(reward);

        if (mineData.currDmgMap[index % 9].getMantissa() < 0) {
            mineData.currDmgMap[index % 9].copyFrom(BigNumber.LOCKED_ZERO);
        }

        // Check if block left on current floor
        checkBlockDestroyed(index);

        this.blockHitEvent.reward = reward;
        this.blockHitEvent.index = row;
        this.blockHitEvent.count = index;

        EventBus.dispatch("BLOCK_DMG", blockHitEvent);

        if (reward.getMantissa() > 0) {
            this.game.damageText.showHealthChange(reward, row, this.game.stage.getWidth() / 2, this.game.stage.getHeight() / 2);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Read before any handling. After a destroy event it already points at the next standing
        // block.
        int idx = getCurrentBlockIndex();

        if (eventName.equals("MODE_CHANGED")) {
            ShaftController.Mode mode = (ShaftController.Mode) data;

            if (mode == ShaftController.Mode.ROOFTOP) {
                if (!game.buildingDialog.visible) {
                    this.game.buildingDialog.setBuildingType(0);
                    this.game.buildingDialog.showDialog();
                }
            }
        }

        if (eventName.equals("BLOCK_DESTROYED")) {
            // Spells are copied before destroy() so the new block can take them over.
            com.badlogic.gdx.utils.Array oldSlots = new com.badlogic.gdx.utils.Array<>(this.currentBlock.getSpells());

            this.currentBlock.destroy();

            this.currentBlock = createBlock(idx);

            this.currentBlock.init(idx);
            this.currentBlock.tryExtendingSpells(oldSlots);
            game.getPlayScreen().hud.tipsPanel.refresh();
            this.updateCorruption();
        }

        if (eventName.equals("ASTEROID_BLOCK_DESTROYED")) {
            com.badlogic.gdx.utils.Array oldSlots = new com.badlogic.gdx.utils.Array<>(this.currentBlock.getSpells());

            this.currentBlock.destroy();

            this.currentBlock = createBlock(idx);

            this.currentBlock.init(idx);
            this.currentBlock.tryExtendingSpells(oldSlots);
            game.getPlayScreen().hud.tipsPanel.refresh();
            this.updateCorruption();
        }

        if (eventName.equals("LOCATION_BLOCK_DESTROYED")) {
            com.badlogic.gdx.utils.Array oldSlots = new com.badlogic.gdx.utils.Array<>(this.currentBlock.getSpells());

            this.currentBlock.destroy();

            this.currentBlock = createBlock(idx);

            this.currentBlock.init(idx);
            this.currentBlock.tryExtendingSpells(oldSlots);
            game.getPlayScreen().hud.tipsPanel.refresh();
            this.updateCorruption();
        }

        if (eventName.equals("SEGMENT_CHANGED")) {
            // SEGMENT_CHANGED must carry an Integer and MODE_CHANGED a Mode, or the cast throws.
            int segment = (Integer) data;

            boolean spaceMode = game.getPlayScreen().getSpaceScene().isPaused();

            // Offer a building only outside space mode, on a free floor
            if (!spaceMode
                    && game.world.getSystem(BuildingManager.class).isFloorFree(segment)
                    && segment <= game.getPlayScreen().getCurrentLocation().getMaxSegment()) {
                if (!game.buildingDialog.visible) {
                    this.game.buildingDialog.setBuildingType(1);
                    this.game.buildingDialog.setFloor(getZone(segment));
                }
            }
        }

        if (eventName.equals("LEVEL_CHANGED")) {
            ZoneType type = this.getZoneType();

            // updateCorruption sets the flag again the next time a block is replaced.
            if (type == ZoneType.CORRUPTED) {
                corruptedSegment = false;
            }
        }
    }

    /**
     * Sorts by descending weight. Two keys that are equal or both absent compare as 0. A key
     * absent from the map compared with one that is present fails on unboxing.
     */
    public class FloatValueComparator implements Comparator<String> {
        private HashMap<String, Float> weights;

        public FloatValueComparator(HashMap<String, Float> weights) {
            this.weights = weights;
        }

        public void setWeights(HashMap<String, Float> weights) {
            this.weights = weights;
        }

        @Override
        public int compare(String weightA, String weightB) {
            Float comp = weights.get(weightA);
            Float compB = weights.get(weightB);

            // == also covers both keys being absent (both null).
            if (comp == compB || (comp != null && compB != null && comp.floatValue() == compB.floatValue())) {
                return 0;
            }

            return weights.get(weightA) > weights.get(weightB) ? -1 : 1;
        }
    }

    /**
     * Each pass walks the running sum of weights until it reaches the roll. With weights a = 0.2
     * and b = 0.8, a roll of 0.5 lands on b. If the weights add up to less than the roll, that
     * pass adds nothing. times of 0 gives an empty bundle.
     */
    public DropBundle pickWeightedBlocks(HashMap<String, Float> weights, int times) {
        DropBundle outcome = new DropBundle();

        for (int i = 0; i < times; i++) {
            float length = com.badlogic.gdx.math.MathUtils.random(1.0F);
            float mark = 0.0f;

            // Choose a key by its weight
            for (String k : weights.keySet()) {
                float weight = weights.get(k);

                mark += weight;

                if (length <= mark) {
                    outcome.addDrop(k, 1);

                    break;
                }
            }
        }

        return outcome;
    }

    // ---- The members below are the ones above under the names their callers use. ----

    /** Same as getCurrentSegment(), under the name the analytics callers use. */
    public int getSegmentNumber() {
        return getCurrentSegment();
    }

    /** Same as getCurrentSegment(). */
    public int getSegment() {
        return getCurrentSegment();
    }

    /** Same as getCurrentSegment(). */
    public int getSegmentNum() {
        return getCurrentSegment();
    }

    /**
     * Segments opened so far, which is the index of the segment being mined: the shaft's segments
     * run from 0 up to it, and the mine sits below them. AsteroidMine answers its fixed depth.
     */
    public int getSegmentCount() {
        return getCurrentSegment();
    }

    /** Index of the segment under the given y; same as rowIndexAt. */
    public int getSegmentAt(float y) {
        return rowIndexAt(y);
    }

    /** Twelve segments make one zone, as in LocationScreen.loadBossSpine. */
    public int getZoneIndex() {
        return getCurrentSegment() / 12;
    }

    /** Same as getBaseY(): the y of the block being mined. */
    public float getMineY() {
        return getBaseY();
    }

    /** Same as getCurrentBlock(). */
    public SpellBlock getCenter() {
        return getCurrentBlock();
    }

    /** Same as getDamage(row): the hp the row has left (shared scratch value, copy it to keep it). */
    public BigNumber getRowHp(int row) {
        return getDamage(row);
    }

    /** Same as getDamage(row). */
    public BigNumber getBlockHp(int row) {
        return getDamage(row);
    }

    /** Same as createDamage(row): the row's full hp. */
    public BigNumber getRowMaxHp(int row) {
        return createDamage(row);
    }

    /** Same as createDamage(row): the damage that breaks the row's block, its full hp. */
    public BigNumber getBlockDamage(int row) {
        return createDamage(row);
    }

    /** Same as destroyBlock(row), under the name the intro's aircraft uses once it has broken the block. */
    public void removeBlock(int row) {
        destroyBlock(row);
    }

    /** Same as getEffectY(): the y where effects on the current block are placed. */
    public float getY() {
        return getEffectY();
    }

    /** Same as getEffectY(): the y the block's sounds and shakes are placed at. */
    public float getSoundVolume() {
        return getEffectY();
    }

    /** The y of the play camera; sounds and shakes placed there are always in range. */
    public float getCameraPosition() {
        return game.getPlayScreen().cameraController.getCamera().y;
    }

    /** The event mine's controller, whose rows the event-location bosses hit and heal. */
    public d.d.a.i.event.special.location.EventMineLocation getRows() {
        return game.getPlayScreen().getExtraLocation();
    }

    /** Same as addDamageAt(index, reward, row); a negative reward heals the block. */
    public void damage(int index, BigNumber reward, int row) {
        addDamageAt(index, reward, row);
    }

    /** Same as addDamage(index, amount): gives the block back amount of its cost. */
    public void restore(int index, BigNumber amount) {
        addDamage(index, amount);
    }

    /** Same as hitCentered, under the name the area spells use. */
    public void applyDamage(BigNumber reward, float x, float y) {
        hitCentered(reward, x, y);
    }

    /** Same as hitWithMod, under the name the charge spells use. */
    public void applyDamage(BigNumber reward, float x, float y, float particleX, float particleY) {
        hitWithMod(reward, x, y, particleX, particleY);
    }

    /** Same as hitBlock, under the name the cannon spells use. */
    public void applyDamage(int row, float dmgMod, float x, float y, float particleX, float particleY) {
        hitBlock(row, dmgMod, x, y, particleX, particleY);
    }

    /** Same as hitBlockAt (no shake, no BLOCK_HIT), under the name the cannon spells use. */
    public void applyBlast(int row, float dmgMod, float x, float y, float particleX, float particleY) {
        hitBlockAt(row, dmgMod, x, y, particleX, particleY);
    }

    /** Same as getRowY(segment): the y a segment's effects are centred on. */
    public float getCenterAt(int segment) {
        return getRowY(segment);
    }

    /** Same as rowIndexAt(y). */
    public int getSlotIndex(float y) {
        return rowIndexAt(y);
    }

    /** Twelve segments make one zone, as in getZoneIndex(). */
    public int getZoneIndex(int segment) {
        return segment / 12;
    }

    /** Same as getWeights: the resource weights of a segment. */
    public HashMap<String, Float> getSegmentResources(int zoneIndex, int segment) {
        return getWeights(zoneIndex, segment);
    }

    /** Same as getUniques: the unique resources a segment stores. */
    public HashSet<String> getStorageResources(int zoneIndex, int segment) {
        return getUniques(zoneIndex, segment);
    }

    /** Same as pickWeightedBlocks, under the name the boss drops use. */
    public DropBundle generate(HashMap<String, Float> weights, int times) {
        return pickWeightedBlocks(weights, times);
    }

    /** Same as getBlock(): the boss is the block being mined. */
    public SpellBlock getBoss() {
        return getBlock();
    }

    /** The terraforming atmosphere's perfect fit (TerraformingController.isPerfectFit). */
    public boolean isPerfectFit() {
        return game.getPlayScreen().getTipsManager().isPerfectFit();
    }

    /** The controller itself: the mine's progress (row hp, the block's position). */
    public BlockController getProgress() {
        return this;
    }

    /** Same as getEffectY(): the y a block's sounds and shakes are placed at. */
    public float getPosition() {
        return getEffectY();
    }

    /** Same as getMaxSegment(): the highest zone reached, so zones 0 to it are open. */
    public int getCount() {
        return getMaxSegment();
    }

    /** Same as getZoneIndex(), under the name the navigator uses: the highest zone it can show. */
    public int getLevelCount() {
        return getZoneIndex();
    }

    /** Same as getCurrentSegment(), under the name the navigator uses. */
    public int getLevel() {
        return getCurrentSegment();
    }

    /** Same as getZone(index): the floor type of the segment, under the name the building dialog uses. */
    public LocationType getFloor(int index) {
        return getZone(index);
    }

    /** The temperature tier of the zone holding the block being mined (planet_config.xml); electric charge hits twice as hard in tier 2. */
    public int getTier() {
        return getZoneAt(getCurrentBlockIndex()).temperatureTier;
    }

    /** The gold cannon knocks a coin out of the block being mined: the block shakes as it gives it up. */
    public void collect() {
        currentBlock.shake();
    }

    /** Builds the block being mined again, as init does, so it takes the look the current event gives it. */
    public void refreshBlock() {
        int blockIndex = getCurrentBlockIndex();
        this.currentBlock = createBlock(blockIndex);
        this.currentBlock.init(blockIndex);
    }

    // ---- Members the bosses, blocks, expeditions and building dialogs reach. ----

    /** The HUD (LocationScreen.hud), whose speech bubbles the bosses talk through; set by LocationScreen.setupUi. */
    public app.game.MenuScreen bubbles;

    /** The id of the cave at the segment (the earth mine knows them), under the name the expedition buildings use. */
    public String getSegmentName(int segment) {
        return game.getPlayScreen().getEarthLocation().getCaveId(segment);
    }

    /** The segment's cave collapses: the ground shakes at the segment's height. */
    public void collapse(int segment) {
        game.effects.shake(3f, 3f, rowOffset(segment));
    }

    /** The y of the block being mined (getBaseY), under the name the blocks place their effects above. */
    public float getTop() {
        return getBaseY();
    }

    /** True while the game is paused (GameScreen.paused): the mine and its buildings stand still. */
    public boolean isPaused() {
        return game.paused;
    }

    /** Same as isPaused, under the name the asteroid mining dialog uses. */
    public boolean isBusy() {
        return isPaused();
    }

    // ---- The HUD parts the terraforming view and the tutorial reach through the current location (GameScreen.getHud). ----

    /** The HUD's bottom buttons (MenuScreen.hudButtonsScript), which the terraforming view fades out; set by LocationScreen.setupUi. */
    public app.ui.scripts.HudButtonsScript buttons;
    /** The dialog manager, whose dimmer the terraforming view lowers over the HUD; set by LocationScreen.setupUi. */
    public game.dialog.manager.DialogManager dimmer;
    /** The HUD's flying effects (GameScreen.screenFx), which the terraforming view clears; set by LocationScreen.setupUi. */
    public app.game.UiEffects effects;

    /** The HUD's overlay layer (MenuScreen.overlay): the tutorial's anchors go in its group. */
    public app.game.HudOverlay getOverlay() {
        return bubbles.overlay;
    }

    /** Same as refreshBlock: the block takes its look again once an event boss is gone. */
    public void refresh() {
        refreshBlock();
    }

    /** The ground's y: the mine's rows are measured downward from it (rowOffset), the top-ground buildings stand on it. */
    public float getSurfaceY() {
        return 0f;
    }
}
