package d.d.a.i.event.special.location;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationMineData;

import app.game.GameScreen;
import app.core.EventBus;
import app.util.MathHelper;
import app.number.BigNumber;
import app.prediction.BlockController;
import app.prediction.MineSource;
import app.world.block.SpellBlock;

import java.util.HashMap;

/**
 * Block controller for the event mine. Most per-row queries delegate to the loaded location, so
 * they need loadLocation to have found one.
 */
public class EventMineLocation extends BlockController {
    private boolean finished;
    private EventLocation location;
    private EventLocationMineData mineData;

    public EventMineLocation(GameScreen gameScreen, MineSource mineSource) {
        super(gameScreen, mineSource);
    }

    /**
     * Returns the loaded location, or null until loadLocation finds a match.
     */
    public EventLocation createListener() {
        return location;
    }

    public void loadLocation(String id) {
        location = EventLocationFactory.create(id);
        if (location != null) {
            mineData = (EventLocationMineData) state.getMineData();
            location.init();
        }
    }

    @Override
    public void destroyBlock(int row) {
        // The segment check and drop run before the events go out, and flags are saved last.
        checkSegmentCleared();
        dropBlock();
        EventBus.sendEventInt("LOCATION_BLOCK_DESTROYED", "location_row", Integer.valueOf(row));
        // The second event is sent only while HUD messages are on screen.
        if (!EventBus.getGame().getPlayScreen().hud.messages.isEmpty()) {
            EventBus.sendEventInt("BLOCK_DESTROYED_NO_TRIGGER", "row", Integer.valueOf(row));
        }
        game.flags.save();
    }

    @Override
    public SpellBlock createBlock(int row) {
        return location.getScript(row);
    }

    @Override
    public BigNumber getDamage(int i) {
        return super.getDamage(i);
    }

    @Override
    public LocationType getZone(int row) {
        return LocationType.EVENT_LOCATION;
    }

    @Override
    public ZoneType zoneTypeOf(int row) {
        return ZoneType.EVENT_LOCATION;
    }

    @Override
    public BigNumber createDamage(int row) {
        return location.getBlockValue(row);
    }

    /**
     * Returns the location depth, which the renderer uses to find the boss and last rows.
     */
    public int updateCorruption() {
        return location.getDepth();
    }

    private void fillRows() {
        // Only while fewer than four blocks are cleared, the first four rows are each hit with the
        // row-9 value.
        if (getCurrentBlockIndex() < 4) {
            for (int i = 0; i < 4; i++) {
                applyHit(i, createDamage(9), 0, 0.0f, 0.0f, 0.0f, 0.0f);
            }
        }
    }

    public void checkFinished() {
        if (finished) {
            fillRows();
        }
    }

    @Override
    public void init() {
        super.init();
        // Set after the base init, so every checkFinished call after init fills rows.
        finished = true;
    }

    @Override
    public boolean canAcceptHit(int i, BigNumber bigNumber, float f, float f2) {
        // Row 9*depth - 1 and beyond always accept hits.
        if (i >= (location.getDepth() * 9) - 1) {
            return true;
        }
        // The hit is compared as a ratio to the row's value, using only the mantissa after the
        // exponent is zeroed, scaled by 100.
        BigNumber createDamage = createDamage(i);
        BigNumber copy = bigNumber.copy();
        copy.divideBy(createDamage);
        copy.setExponent(0);
        float mantissa = copy.getMantissa() * 100.0f;
        // Only the copy is divided and freed, so the passed value is left unchanged.
        copy.free();
        return MathUtils.randomBoolean(1.0f - MathHelper.inverseLerp(mantissa, f, f2));
    }

    @Override
    public HashMap<String, Float> createWeights(int i, int i2) {
        return location.getWeights();
    }

    @Override
    public int rowAt(float f) {
        // The event mine has no segments: row lookup, weight, count and maximum all return zero.
        return 0;
    }

    @Override
    public float getSegmentWeight() {
        return 0.0f;
    }

    @Override
    public int getSegmentCount(int i) {
        return 0;
    }

    @Override
    public int getMaxSegment() {
        return 0;
    }

    // ---- The members below are the ones above under the names their callers use. ----

    /** Same as createListener(): the loaded event location, whose names the location's backdrop reads. */
    public EventLocation getMineData() {
        return createListener();
    }

    /** Same as createListener(): the loaded event location. */
    public EventLocation getLocation() {
        return createListener();
    }

    /** Same as createListener(): the event location being mined, under the name the mine's data source uses. */
    public EventLocation getCurrentLocation() {
        return createListener();
    }

    /** The event mine's depth in segments (updateCorruption), as AsteroidMine answers its own. */
    @Override
    public int getSegmentCount() {
        return updateCorruption();
    }

    /** Same as createListener(): the loaded event location (its id, depth and sets). */
    public EventLocation getLocationData() {
        return createListener();
    }

    /** Same as updateCorruption(): the location's depth. */
    public int getDepth() {
        return updateCorruption();
    }

    /** Same as getCurrentBlockIndex(): the row being mined. */
    public int getRow() {
        return getCurrentBlockIndex();
    }
}
