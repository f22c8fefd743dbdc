/*
 * Animates five orange bolts from one shared start point to end points that slide sideways near a
 * given end point. setup must be called first, because it creates the bolts and the per-bolt
 * arrays that update and render index. Each update moves every end point and hands it to its bolt,
 * which picks it up at its next rebuild. render draws all bolts and then restores normal alpha
 * blending.
 */
package app.effects.lightning;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.core.EventBus;
import com.badlogic.gdx.graphics.GL20;

public class LightningStorm {
    private Vector2 startPoint = new Vector2();
    private Vector2 endPoint = new Vector2();
    private Vector2 tmpPoint = new Vector2();

    private Lightning[] bolts;
    private int boltCount = 5;
    private float minX;
    private float maxX;
    private float[] lifetimes;
    private float[] directions;
    private float[] boltX;
    private float[] boltY;

    /**
     * Bolts never fade, rebuild every 0.02 s, are 10 units thick and rarely spawn sparks. Each end
     * x starts within 70 units of end.x and each end y within 15 units of end.y.
     */
    public void setup(Vector2 start, Vector2 end) {
        startPoint.set(start);
        endPoint.set(end);
        bolts = new Lightning[boltCount];
        lifetimes = new float[boltCount];
        directions = new float[boltCount];
        boltX = new float[boltCount];
        boltY = new float[boltCount];
        minX = end.x - 70f;
        maxX = end.x + 70f;
        for (int i = 0; i < boltCount; i++) {
            Lightning l = new Lightning();
            l.configure(start.x, start.y, end.x, end.y, 25);
            l.setAmplitude(50f);
            l.setColorType(Lightning.BoltColor.ORANGE);
            l.fadeEnabled = false;
            l.duration = 0.02f;
            l.thickness = 10f;
            l.branchChance = 2.2f;

            bolts[i] = l;
            lifetimes[i] = MathUtils.random(0f, 1.2f);
            directions[i] = 1f;
            boltX[i] = MathUtils.random(minX, maxX);
            boltY[i] = end.y + MathUtils.random(-15f, 15f);
            tmpPoint.set(boltX[i], end.y);
            bolts[i].setEndpoints(start, tmpPoint);
        }
    }

    /**
     * Ends move at 120 units per second in their current direction. An end whose x leaves 0 to 480
     * jumps back into the 70-unit band around the end point.
     */
    public void update(float delta) {
        for (int i = 0; i < boltCount; i++) {
            final float xSpeed = 120f;
            boltX[i] += xSpeed * delta * directions[i];

            lifetimes[i] -= delta;

            if (boltX[i] < 0f || boltX[i] > 480f) {
                boltX[i] = MathUtils.random(minX, maxX);
            }

            // When a bolt's random lifetime of up to 1.2 s runs out, it gets a new lifetime and a
            // random direction. MathUtils.random(1, 10) is inclusive, so only 1 and 2 pass, giving
            // a 2-in-10 chance of jumping to a new x.
            if (lifetimes[i] <= 0) {
                lifetimes[i] = MathUtils.random(0f, 1.2f);
                if (MathUtils.random(1, 10) < 3) {
                    boltX[i] = MathUtils.random(minX, maxX);
                }
                directions[i] = -1f;
                if (MathUtils.randomBoolean()) directions[i] = 1f;
            }
            tmpPoint.set(boltX[i], boltY[i]);
            bolts[i].setEndpoints(startPoint, tmpPoint);
        }
    }

    public void render() {
        for (int i = 0; i < boltCount; i++) {
            bolts[i].render();
        }
        PolygonSpriteBatch batch = (PolygonSpriteBatch) EventBus.getGame().renderer.getBatch();
        // Undoes the additive blending that Lightning.render leaves set.
        if (bolts.length > 0) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * All bolts take the new start at the next update.
     */
    public void setStart(Vector2 start) {
        startPoint.set(start);
    }
}
