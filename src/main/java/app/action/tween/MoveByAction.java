package app.action.tween;

import com.badlogic.ashley.core.Entity;

/**
 * Moves the block by (amountX, amountY) from wherever it is when the action begins.
 */
public class MoveByAction<T extends MoveByData> extends PositionAction<T> {

    @Override
    public void begin(Entity entity, T data) {
        super.begin(entity, data);
        data.endX = data.startX + data.amountX;
        data.endY = data.startY + data.amountY;
    }
}
