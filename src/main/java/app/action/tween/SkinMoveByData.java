package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class SkinMoveByData extends SkinPositionData {
    public float amountX;
    public float amountY;

    /**
     * The item name comes last, as in SkinPositionData; the end point is set at begin.
     */
    public SkinMoveByData(Interpolation interpolation, float durationSeconds, float amountX, float amountY, String name) {
        super(interpolation, durationSeconds, 0, 0, name);
        this.amountX = amountX;
        this.amountY = amountY;
    }
}
