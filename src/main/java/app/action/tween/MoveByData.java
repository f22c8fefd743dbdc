package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class MoveByData extends PositionData {
    public float amountX;
    public float amountY;

    /**
     * Only the offset is given; the action turns it into an end point at begin.
     */
    public MoveByData(Interpolation interpolation, float durationSeconds, float amountX, float amountY) {
        super(interpolation, durationSeconds, 0, 0);
        this.amountX = amountX;
        this.amountY = amountY;
    }
}
