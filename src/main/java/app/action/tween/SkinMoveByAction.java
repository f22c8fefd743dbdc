package app.action.tween;

import com.badlogic.ashley.core.Entity;

/**
 * Moves the container item named in data.name by (amountX, amountY) from its position at begin.
 */
public class SkinMoveByAction<T extends SkinMoveByData> extends SkinPositionAction<T> {

    @Override
    public void begin(Entity entity, T data) {
        super.begin(entity, data);
        data.endX = data.startX + data.amountX;
        data.endY = data.startY + data.amountY;
    }
}
