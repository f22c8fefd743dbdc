package d.d.a.i.event.special.location;

import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationVO;

import app.core.EventBus;
import app.number.BigNumber;
import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.EventLocationBlock;
import app.boss.intro.IntroBoss;

import java.util.HashMap;

/**
 * Base for event mine locations. Call init before reading depth or weights.
 */
public abstract class EventLocation {
    public static float tileHeight = 106.0f;
    public static float tileWidth = 84.0f;
    /**
     * The health span of an event location's blocks, as multiples of the player's upgrade cost
     * (BlockCache.buildIronBlock): the same 64 to 86 span the copper asteroid blocks use.
     */
    public static float minHealthCoef = 64.0f;
    public static float maxHealthCoef = 86.0f;
    protected int depth;
    protected EventLocationVO eventLocation;
    protected HashMap<String, Float> weights;
    protected HashMap<Integer, EventLocationBlock> scripts = new HashMap<>();

    protected abstract void createWeights();

    public abstract BigNumber getBlockValue(int i);

    public abstract String getBossAnimName2();

    public abstract String getBackgroundName();

    public abstract LocationSetVO getLocationSet();

    public abstract void loadDepth();

    private EventLocationBlock createBossScript() {
        if (isBossLevel()) {
            return new IntroBoss(EventBus.getGame());
        }
        // Any location other than halloween that reaches its boss row throws here.
        throw new Error("No registered ecent boss script for name ");
    }

    private boolean isBossLevel() {
        return getId().equals("halloween");
    }

    public int getDepth() {
        return this.depth;
    }

    // Scripts are created lazily: boss on the second to last row, a corrupted block every ninth row.
    public EventLocationBlock getScript(int i) {
        // Scripts are cached per row, so a block keeps its state across calls.
        if (this.scripts.get(Integer.valueOf(i)) != null) {
            return this.scripts.get(Integer.valueOf(i));
        }
        // With depth d there are 9*d rows. For d = 6 the boss is row 52, and row 53 also gets a
        // corrupted block, since 53 % 9 == 8.
        if (i == (getDepth() * 9) - 2) {
            this.scripts.put(Integer.valueOf(i), createBossScript());
        } else if (i % 9 == 8) {
            this.scripts.put(Integer.valueOf(i), new CorruptedBossBlock(EventBus.getGame()));
        } else {
            this.scripts.put(Integer.valueOf(i), new EventLocationBlock(EventBus.getGame()));
        }
        return this.scripts.get(Integer.valueOf(i));
    }

    public HashMap<String, Float> getWeights() {
        return this.weights;
    }

    public CharSequence getEventName() {
        return this.eventLocation.getEventName();
    }

    public EventLocationVO getEventLocation() {
        return this.eventLocation;
    }

    /**
     * Depth must load before weights. The boss animation is read back through the play screen's
     * mine location, which already holds this location when loadLocation calls init.
     */
    public void init() {
        loadDepth();
        createWeights();
        setBossAnim();
    }

    public String getId() {
        return this.eventLocation.getId();
    }

    private void setBossAnim() {
        String bossAnimName = EventBus.getGame().getPlayScreen().getMineLocation().createListener().getEventLocation().getBossAnimName();
        EventBus.getGame().animations.setAnimation(bossAnimName);
    }

    /** Same as getBossAnimName2(): the region of the hole the location's backdrop shows. */
    public String getTextureName() {
        return getBossAnimName2();
    }

    /** Same as getBackgroundName(): the composite of the location's scene above the mine. */
    public String getSkeletonName() {
        return getBackgroundName();
    }

    /** Same as getEventName(): the location's translated name, shown over its mine. */
    public String getTitle() {
        return getEventName().toString();
    }

    /** Same as getEventLocation(): the location's data, which holds its boss settings. */
    public EventLocationVO getBossConfig() {
        return getEventLocation();
    }
}
