/*
 * Generates and draws an animated lightning bolt as a textured triangle strip from a start point
 * to an end point. It also scatters short-lived glow sprites (sparks) along the bolt. configure
 * stores the endpoints, sizes the arrays through allocate and calls rebuild, which walks a
 * jittered path (generatePath) and turns it into a ribbon mesh (buildMesh, buildSegment). Each
 * render call advances update by the frame delta, which fades the ribbon, ages the sparks and
 * regenerates the shape once elapsed passes duration. configure must run before render, update or
 * reposition, because those read the arrays it allocates.
 */
package app.effects.lightning;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import app.core.EventBus;
import app.util.MathHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import com.badlogic.gdx.graphics.GL20;

public class Lightning {
    public enum BoltColor {
        BLUE, ORANGE, RED, GREEN, PURPLE
    }

    private float[] vertices;
    private short[] indices;

    private int pointCount;
    private float[] path;
    private float startX;
    private float startY;

    private float endX;
    private float endY;
    private int vertexStride;
    /**
     * Seconds one shape stays up. update rebuilds the bolt each time elapsed passes this, which is
     * also when the fade alpha reaches zero.
     */
    public float duration = 0.15f;

    /**
     * Number of segments; the path has segmentCount + 1 points. configure replaces it.
     */
    private int segmentCount = 15;
    /**
     * Largest angular deviation in degrees of each step from the direction towards the end point.
     * It also lengthens every step through 1 / cos(amplitude).
     */
    private float amplitude = 50.0f;

    /**
     * Half-width of the ribbon: each path point gets one vertex this far to either side.
     */
    public float thickness = 19.0f;
    private Color color = new Color();

    private boolean active = false;
    private float elapsed = 0.0f;
    /**
     * True until the first generatePath after configure or reset; that pass places a spark on
     * every interior point.
     */
    private boolean fresh = true;
    /**
     * While set, update keeps fading the ribbon but no longer rebuilds the shape.
     */
    private boolean paused = false;
    public boolean fadeEnabled = true;

    private boolean visible = true;
    private BoltColor colorType = BoltColor.BLUE;
    /**
     * Percent chance, 0 to 100, that an interior point spawns a spark on an ordinary rebuild.
     */
    public float branchChance = 25f;

    /**
     * Suffix of the texture region key "game-lightning-<name>" for each colour.
     */
    public HashMap<BoltColor, String> colorNames = new HashMap<>();
    /**
     * Tint applied to the sparks for each colour; drawSparks replaces the alpha with the spark's
     * own.
     */
    public HashMap<BoltColor, Color> colors = new HashMap<>();

    /**
     * Scratch vectors reused by every path and mesh computation, so nothing is allocated per
     * frame.
     */
    private Vector2 cursor = new Vector2();
    private Vector2 segStart = new Vector2();
    private Vector2 segEnd = new Vector2();

    public Lightning() {
        initColors();
    }

    /**
     * Order matters: buildMesh reads the path that generatePath has just written.
     */
    private void rebuild() {
        generatePath();
        buildMesh();
        active = true;
    }

    /**
     * The endpoints are pinned, and each interior point is one step from the previous point in a
     * random direction within spread degrees of the line towards the end. The walk therefore
     * drifts but keeps aiming at the end. With 15 segments, amplitude 50 and a 300-unit span:
     * segLen is 20, 1 / cos 50° ≈ 1.556 and the factor is 0.9 − 15 × 0.006666667 = 0.8. That gives
     * dx ≈ 24.9, and each step is 19.9 to 29.9 long.
     */
    private void generatePath() {
        path[0] = startX;
        path[1] = startY;

        path[path.length - 2] = endX;
        path[path.length - 1] = endY;

        cursor.set(endX, endY);
        cursor.sub(startX, startY);

        float segLen = cursor.len() / segmentCount;
        float rx = 1f / MathUtils.cosDeg(amplitude);
        float dx = segLen * rx * (0.9f - segmentCount * 0.006666667f);
        boolean backward = false;

        if (fresh) {
            fresh = false;
            backward = true;
        }

        for (int i = 1; i < segmentCount; i++) {
            cursor.set(endX, endY);
            int pi = (i - 1) * 2;
            cursor.sub(path[pi], path[(pi + 1)]);

            float yJitterAngle = cursor.angle();
            // segToEnd is a tent shape that is small at both ends and near 1 in the middle; with
            // 15 segments it is 0.133 at i = 1 and 0.933 at i = 7. spread then runs from 10 % to
            // 100 % of amplitude, so with amplitude 50 it is about 11° at i = 1 and 47° at i = 7.
            float segToEnd = (segmentCount / 2.0f - Math.abs(segmentCount / 2.0f - i)) / (segmentCount / 2.0f);

            float spread = amplitude * segToEnd * 0.9f + amplitude * 0.1f;
            float minAngle = yJitterAngle - spread;
            float maxAngle = yJitterAngle + spread;

            float randAngle = MathUtils.random(minAngle, maxAngle);
            float dxf = dx * 0.2f;
            cursor.setLength(MathUtils.random(dx - dxf, dx + dxf)); // randomize segment length

            cursor.setAngle(randAngle);
            cursor.add(path[pi], path[(pi + 1)]);

            int pii = i * 2;
            this.path[pii] = cursor.x;
            this.path[(pii + 1)] = cursor.y;
            // On a fresh pass every interior point gets a spark with only 0.2 of its life left, so
            // it starts late in its fade; otherwise branchChance decides. Spark size is 10 plus up
            // to 80 times segToEnd, so sparks are largest mid-bolt.
            if (backward || MathUtils.random(0.0f, 100.0f) < branchChance) {
                final Spark spark = this.obtainSpark();
                spark.x = cursor.x;
                spark.y = cursor.y;
                spark.size = MathUtils.random(15.0f, 80.0f) * segToEnd + 10f;
                if (backward) {
                    spark.life = 0.2f;
                }
            }
        }
    }

    /**
     * The first and last points take the angle of their only neighbouring segment. Interior points
     * take the direction from the previous neighbour towards the next. segmentCount must be at least 1, or path[2] falls
     * outside the array.
     */
    private void buildMesh() {
        // Each of the segmentCount + 1 path points gets a vertex pair at right angles to its local
        // direction.
        for (int i = 0; i <= segmentCount; i++) {
            if (i == 0) {
                segStart.set(path[2], path[3]);
                segStart.sub(path[0], path[1]);
                buildSegment(0, segStart.angle(), thickness);
            } else if (i == segmentCount) {
                segStart.set(path[(path.length - 2)], path[(path.length - 1)]);
                segStart.sub(path[(path.length - 4)], path[(path.length - 3)]);
                float angle = segStart.angle();
                buildSegment(segmentCount, angle, thickness);

            } else {

                segStart.set(path[(i - 1) * 2], path[(i - 1) * 2 + 1]);
                segStart.sub(path[i * 2], path[i * 2 + 1]);
                segStart.nor();

                segEnd.set(path[(i + 1) * 2], path[(i + 1) * 2 + 1]);
                segEnd.sub(path[i * 2], path[i * 2 + 1]);
                segEnd.nor();

                segEnd.sub(segStart);
                float avgAngle = segEnd.angle();
                buildSegment(i, avgAngle, thickness);
            }
        }
    }

    /**
     * Queues the spark for removal from activeSparks and returns it to the pool at once. Callers
     * walk activeSparks by index, so the actual removal is left to the loop that drains
     * expiredSparks afterwards. life goes back to 1 for the next use.
     */
    private void recycleSpark(final Spark spark) {
        expiredSparks.add(spark);
        sparkPool.add(spark);
        spark.alpha = 0.0f;
        spark.life = 1.0f;
    }

    /**
     * Reuses a pooled spark or makes a new one, gives it a random rotation and registers it as
     * active. The caller then sets position, size and, optionally, life.
     */
    private Spark obtainSpark() {
        if (this.sparkPool.size == 0) {
            final Spark spark = new Spark();
            spark.life = 1.0f;
            this.sparkPool.add(spark);
        }
        final Spark spark = this.sparkPool.pop();
        spark.rotation = MathUtils.random(0.0f, 360.0f);
        this.activeSparks.add(spark);
        return spark;
    }


    private Array<Spark> activeSparks = new Array<Spark>();
    private Array<Spark> sparkPool = new Array<Spark>();
    private Array<Spark> expiredSparks = new Array<Spark>();

    /**
     * life counts down in seconds from 1. update derives alpha and scale from the elapsed part (1
     * − life) and recycles the spark once life drops below zero.
     */
    public class Spark {
        public float x;
        public float y;
        public float rotation;
        public float scale;
        public float size;
        public float alpha;
        public float life;
    }

    private void initColors() {
        colorNames.put(BoltColor.BLUE, "blue");
        colorNames.put(BoltColor.ORANGE, "orange");
        colorNames.put(BoltColor.RED, "red");
        colorNames.put(BoltColor.GREEN, "green");
        colorNames.put(BoltColor.PURPLE, "purple");

        colors.put(BoltColor.BLUE, new Color(0.01953125f, 0.08984375f, 0.5078125f, 1f));
        colors.put(BoltColor.ORANGE, new Color(0.859375f, 0.55078125f, 0.05078125f, 1f));
        colors.put(BoltColor.RED, new Color(0.4453125f, 0.015625f, 0.015625f, 1f));
        colors.put(BoltColor.GREEN, new Color(0.0f, 1.0f, 0.0f, 1f));
        colors.put(BoltColor.PURPLE, new Color(0.8125f, 0.4921875f, 0.921875f, 1f));
    }

    /**
     * Only stores the endpoints; the path and mesh pick them up at the next rebuild.
     */
    public void setEndpoints(Vector2 start, Vector2 end) {
        this.startX = start.x;
        this.startY = start.y;
        this.endX = end.x;
        this.endY = end.y;
    }

    /**
     * Regenerates the path at once, spawning sparks as usual, but not the mesh. The drawn ribbon
     * keeps its old vertices until update next calls rebuild.
     */
    public void reposition(Vector2 start, Vector2 end) {
        setEndpoints(start, end);
        generatePath();
    }

    public void setThickness(float thick) {
        this.thickness = thick;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Returns every active spark to the pool and re-arms fresh, so the next shape sprinkles
     * sparks. It also sets elapsed to a random point within one duration, so bolts reset together
     * do not rebuild in lockstep.
     */
    public void reset() {
        this.paused = false;
        this.fresh = true;
        for (int i = 0, count = this.activeSparks.size; i < count; i++) {
            final Spark spark = this.activeSparks.get(i);
            this.recycleSpark(spark);
        }
        for (int i = 0, count = this.expiredSparks.size; i < count; i++) {
            final Spark spark = this.expiredSparks.get(i);
            this.activeSparks.removeValue(spark, true);
        }
        this.expiredSparks.clear();
        this.elapsed = MathUtils.random(0.0f, this.duration * 1000f) / 1000f;
    }

    public void setAmplitude(float amp) {
        amplitude = amp;
    }

    /**
     * Drives the animation itself by calling update with the frame delta, so calling render more
     * than once per frame speeds the bolt up. It switches the batch to additive blending (source
     * alpha, one) and leaves it set; LightningGroup and LightningStorm restore normal alpha
     * blending after drawing all their bolts.
     */
    public void render() {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) EventBus.getGame().renderer.getBatch();
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        if ((src != GL20.GL_SRC_ALPHA || dst != GL20.GL_ONE)) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        update(Gdx.graphics.getDeltaTime());
        TextureRegion region = EventBus.getGame().assets.getTextureRegion("game-lightning-" + colorNames.get(colorType));
        if (active && region != null) {
            // Sparks are drawn beneath the ribbon. drawSparks tints the batch, which is why the
            // colour is set back to white at the end.
            drawSparks(batch);
            Texture tex = region.getTexture();
            batch.draw(tex, vertices, 0, vertices.length, indices, 0, indices.length);
        }
        if (visible) {

        }
        batch.setColor(Color.WHITE);
    }

    public void allocate() {
        // Two vertices per path point, five floats each (x, y, packed colour, u, v), and two
        // triangles per segment. With 15 segments that is 32 vertices in 160 floats, 90 indices
        // and 32 path floats. Indices are shorts, so 2 × segmentCount + 1 must fit in a short.
        pointCount = 2 * segmentCount;
        vertexStride = 5;
        vertices = new float[vertexStride * (pointCount + 2)];
        indices = new short[pointCount * 3];
        path = new float[(segmentCount + 1) * 2];
    }

    public void configure(float startX, float startY, float endX, float endY, int segmentCount) {
        // Starts at a random point within one duration, as reset does.
        elapsed = MathUtils.random(0.0f, this.duration * 1000f) / 1000f;
        this.fresh = true;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.segmentCount = segmentCount;
        allocate();
        rebuild();
    }

    /**
     * Writes the bottom and top vertices of point i, each thick units out at angle − 90° and angle
     * + 90°. For all but the last point it also adds the two triangles up to point i + 1. The
     * texture's U spans the width, and V runs from getV to getV2 along the bolt in proportion to i
     * / segmentCount. update rewrites the packed colour every frame, but a rebuild happens at the
     * end of update, so this colour is what render draws on that frame.
     */
    private void buildSegment(int i, float angle, float thick) {
        // Only the length of this vector matters, because its angle is set below.
        cursor.set(1.0f, 1.0f);
        cursor.setLength(thick);

        TextureRegion texture = EventBus.getGame().assets.getTextureRegion("game-lightning-" + colorNames.get(colorType));

        float x = i / (float) segmentCount;

        float uvx = texture.getV() + (texture.getV2() - texture.getV()) * x;

        color.set(1.0f, 1.0f, 1.0f, 1f * MathHelper.inverseLerp(thick, 1f, 30f));

        //bottom
        cursor.setAngle(angle - 90.0f);
        vertices[vertexIndex(i, 0, 0)] = path[i * 2] + cursor.x;
        vertices[vertexIndex(i, 0, 1)] = path[i * 2 + 1] + cursor.y;
        vertices[vertexIndex(i, 0, 2)] = color.toFloatBits();
        vertices[vertexIndex(i, 0, 3)] = texture.getU();
        vertices[vertexIndex(i, 0, 4)] = uvx;

        //top
        cursor.setAngle(angle + 90.0f);
        vertices[vertexIndex(i, 1, 0)] = path[i * 2] + cursor.x;
        vertices[vertexIndex(i, 1, 1)] = path[i * 2 + 1] + cursor.y;
        vertices[vertexIndex(i, 1, 2)] = color.toFloatBits();
        vertices[vertexIndex(i, 1, 3)] = texture.getU2();
        vertices[vertexIndex(i, 1, 4)] = uvx;

        // two triangles joining this vertex pair to the next one
        if (i < segmentCount) {
            // Vertex 2i is the bottom and 2i + 1 the top of point i. The quad to point i + 1 is
            // split into triangles (2i, 2i+3, 2i+2) and (2i, 2i+1, 2i+3).
            indices[indexOf(i, 0, 0)] = (short) (i * 2);
            indices[indexOf(i, 0, 1)] = (short) (i * 2 + 3);
            indices[indexOf(i, 0, 2)] = (short) (i * 2 + 2);
            indices[indexOf(i, 1, 0)] = (short) (i * 2);
            indices[indexOf(i, 1, 1)] = (short) (i * 2 + 1);
            indices[indexOf(i, 1, 2)] = (short) (i * 2 + 3);
        }
    }

    private int indexOf(int i, int j, int k) {
        // Slot of corner k of triangle j (0 or 1) in segment i. For example, segment 2, triangle
        // 1, corner 0 gives (4 + 1) × 3 = 15.
        return (i * 2 + j) * 3 + k;
    }

    private int vertexIndex(int v, int index, int offset) {
        // Float slot of component offset (0 x, 1 y, 2 colour, 3 u, 4 v) of vertex index (0 bottom,
        // 1 top) at path point v.
        return (v * 2 + index) * vertexStride + offset;
    }

    public void setColorType(final BoltColor colorType) {
        this.colorType = colorType;
    }

    public void update(final float delta) {
        this.elapsed += delta;
        for (int i = 0, count = activeSparks.size; i < count; i++) {
            final Spark spark = activeSparks.get(i);
            spark.life -= delta;
            // Spark alpha rises over the first 0.2 of age and falls for the rest, both scaled by
            // 0.4. Scale grows with age from 1.
            final float actualLife = 1.0f - spark.life;
            if (actualLife < 0.2f) {
                spark.alpha = MathHelper.map(actualLife, 0f, 0.2f, 0.0f, 1.0f) * 0.4f;
            } else {
                spark.alpha = (1.0f - MathHelper.map(actualLife, 0.2f, 1f, 0.0f, 1.0f)) * 0.4f;
            }
            spark.scale = 1.0f + MathHelper.map(actualLife, 0f, 1f, 0.0f, 1.0f) * 0.5f;
            spark.rotation += 10.0f * delta;
            if (spark.life < 0.0f) {
                this.recycleSpark(spark);
            }
        }
        // Ribbon alpha falls linearly with elapsed, reaching zero at duration, and is scaled by
        // thickness through inverseLerp over 1 to 30, so thinner bolts look fainter. With
        // fadeEnabled off it stays at 0.8.
        float alpha = (1.0f - (elapsed / duration)) * MathHelper.inverseLerp(thickness, 1f, 30f) * 0.8f;
        if (!fadeEnabled) {
            alpha = 0.8f;
        }
        color.set(1.0f, 1.0f, 1.0f, alpha);
        // The colour sits at offset 2 of every five-float vertex, so this loop rewrites only the
        // colours.
        for (int i = 0; i < vertices.length; i += vertexStride) {
            vertices[i + 2] = color.toFloatBits();
        }
        for (int i = 0, count = this.expiredSparks.size; i < count; i++) {
            final Spark spark = this.expiredSparks.get(i);
            this.activeSparks.removeValue(spark, true);
        }
        this.expiredSparks.clear();
        if (elapsed > duration && !paused) {
            // Subtracting rather than zeroing keeps the leftover time, so the rebuild rhythm does
            // not drift with frame length.
            elapsed -= duration;
            rebuild();

        }
    }

    /**
     * Draws each spark as the "eff-fire" region centred on its position, rotated about its centre
     * and scaled by spark.scale. Each is tinted with the colour for colorType at the spark's own
     * alpha.
     */
    private void drawSparks(Batch spriteBatch) {
        for (int i = 0, count = activeSparks.size; i < count; i++) {
            final Spark spark = activeSparks.get(i);
            final float size = spark.size;
            Color color = colors.get(colorType);
            spriteBatch.setColor(color.r, color.g, color.b, spark.alpha);
            TextureRegion atlasRegion = EventBus.getGame().assets.getTextureRegion("eff-fire");
            spriteBatch.draw(atlasRegion, spark.x - size / 2.0f, spark.y - size / 2.0f, size / 2.0f, size / 2.0f,
                    size, size, spark.scale, spark.scale, spark.rotation);
        }
    }
}
