package app.render;

/**
 * The points the post-process shader bends the picture around: (x, y, strength) triples in
 * screen pixels, at most eight. The field holds none until something places a point, and the
 * renderer skips the bending while it is empty.
 */
public class GravityField {

    private float[] points = new float[0];

    public float[] getPoints() {
        return points;
    }
}
