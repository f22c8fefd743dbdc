package app.spell;

import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockController;
import app.util.ViewportHelper;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A cloud of small bombs over the block: they appear one after another and each explodes a fixed
 * time after it appeared (NanoBombAppearTask, NanoBombExplodeTask), hitting the block where it
 * bursts. Together the bombs deal dps times the block's cost.
 */
public class NanoCloudSpell extends DpsSpell {
    private static final int BOMB_COUNT = 15;
    /** Time between two bombs appearing. */
    private static final float APPEAR_INTERVAL = 0.1f;
    /** Time from a bomb appearing to its explosion. */
    private static final float FUSE_TIME = 1f;

    /** Size of one bomb in screen pixels; the explosion is at the bomb's centre. */
    float bombSize = 40f;
    /** Shared buffer of the explode tasks for the point being hit. */
    final Vector2 tmpVector = new Vector2();

    @Override
    public void init() {
        spellData = EventBus.getGame().gameData.spells.get("nano-cloud");
        super.init();
    }

    @Override
    public void cast() {
        super.cast();
        float effectY = EventBus.getGame().getPlayScreen().getCurrentLocation().getEffectY();
        for (int i = 0; i < BOMB_COUNT; i++) {
            // A random spot above the block in world units, turned into screen coordinates, which
            // the explode task turns back when it hits.
            Vector2 start = new Vector2(MathUtils.random(70f, 390f), effectY + MathUtils.random(0f, 100f));
            ViewportHelper.toScreenCoords(start);
            // The bomb drifts to the left or right, rising or falling by up to half its size.
            float stepX = MathUtils.randomBoolean() ? 1f : -1f;
            float stepY = MathUtils.random(-0.5f, 0.5f);
            float appearAt = i * APPEAR_INTERVAL;
            EventBus.getGame().effects.runAfterDelay(appearAt, new NanoBombAppearTask(this, i, start.y));
            EventBus.getGame().effects.runAfterDelay(appearAt + FUSE_TIME,
                    new NanoBombExplodeTask(this, i, start.y, start.x, stepX, stepY));
        }
        // The spell ends when the last bomb has exploded.
        duration = (BOMB_COUNT - 1) * APPEAR_INTERVAL + FUSE_TIME;
    }

    /**
     * Hits the block at a world position with one bomb's share of the damage. Suppressed or
     * immune blocks take nothing.
     */
    void castAt(float x, float y) {
        if (suppressed || isImmune()) {
            return;
        }
        BlockController controller = EventBus.getGame().getPlayScreen().getCurrentLocation();
        BigNumber damage = controller.createDamage(controller.getCurrentBlockIndex()).copy();
        damage.multiply(dps / BOMB_COUNT);
        controller.hitWithMod(damage, minDamage, maxDamage, x, y);
        damage.free();
    }
}
