/*
 * Keeps a set of Lightning bolts that share endpoints, colour and branch chance, and forwards each
 * setter to every bolt. spawn builds the bolts, and render animates and draws them, then restores
 * normal alpha blending. As a Pool.Poolable, reset runs when the group is freed back to a libgdx
 * Pool.
 */
package app.effects.lightning;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import app.core.EventBus;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class LightningGroup implements Pool.Poolable {
    private Array<Lightning> bolts;
    private float time = 0f;

    public LightningGroup() {
        bolts = new Array<>();
    }

    /**
     * Replaces any previous bolts with count new ones of random thickness 7 to 20. Each is
     * configured at once so its arrays exist; the real endpoints come later from setEndpoints or
     * reposition.
     */
    public void spawn(int count, int segments) {
        bolts.clear();
        for (int i = 0; i < count; i++) {
            Lightning l = new Lightning();
            float min = 7f;
            float max = 20f;
            float w = MathUtils.random(min, max);
            l.setThickness(w);
            l.configure(-1000f, 0f, -1000f, 100f, segments);
            bolts.add(l);
        }
    }

    public void pause() {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).pause();
        }
    }

    @Override
    public void reset() {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).reset();
        }
    }

    public void reposition(Vector2 start, Vector2 end) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).reposition(start, end);
        }
    }

    public void setBranchChance(float chance) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).branchChance = chance;
        }
    }

    public void render() {
        time += Gdx.graphics.getDeltaTime();
        for (int i = 0; i < bolts.size; i++) {
            // Every bolt gets the same amplitude in a frame, |cos(time × 100°)| × 14 + 40. It
            // swings between 40 and 54 and repeats every 1.8 seconds.
            float amp = Math.abs(MathUtils.cosDeg(time * 100f) * 14f) + 40f;
            bolts.get(i).setAmplitude(amp);
            bolts.get(i).render();
        }
        PolygonSpriteBatch batch = (PolygonSpriteBatch) EventBus.getGame().renderer.getBatch();
        // Undoes the additive blending that Lightning.render leaves set.
        if (bolts.size > 0) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void setThickness(float thick) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).setAmplitude(thick);
        }
    }

    public void setEndpoints(Vector2 start, Vector2 end) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).setEndpoints(start, end);
        }
    }

    public void setColor(Lightning.BoltColor color) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).setColorType(color);
        }
    }

    public void setEndpointsAndColor(Vector2 start, Vector2 end, Lightning.BoltColor color) {
        for (int i = 0; i < bolts.size; i++) {
            bolts.get(i).setColorType(color);
            bolts.get(i).setEndpoints(start, end);
        }
    }

}
