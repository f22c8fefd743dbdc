/*
 * Pans the camera of the entity's ViewPortComponent from its position at begin to (endX, endY),
 * tweening x and y with the same percent. Start (0, 0) and end (200, 100) at percent 0.5 put the
 * camera at (100, 50). The camera's z position is not touched.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.components.ViewPortComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

public class ViewPortPanAction<T extends ViewPortData> extends TemporalAction<T> {

    /**
     * Writes the interpolated position into the x and y of comp.viewPort.getCamera().position every frame.
     */
    @Override
    public void update(float percent, Entity entity, T data) {
        ViewPortComponent comp = ComponentRetriever.get(entity, ViewPortComponent.class);
        float nx = data.startX + (data.endX - data.startX) * percent;
        float ny = data.startY + (data.endY - data.startY) * percent;
        comp.viewPort.getCamera().position.x = nx;
        comp.viewPort.getCamera().position.y = ny;
    }

    @Override
    public void begin(Entity entity, T data) {
        ViewPortComponent comp = ComponentRetriever.get(entity, ViewPortComponent.class);
        // The start is taken from the camera when the action begins, not when the data is built,
        // so the pan starts from wherever the camera is at that moment.
        data.startX = comp.viewPort.getCamera().position.x;
        data.startY = comp.viewPort.getCamera().position.y;
    }
}
