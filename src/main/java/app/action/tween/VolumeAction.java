/*
 * Tweens the volume of the entity's ItemComponent track from its volume at begin to endVolume;
 * start 1, end 0 at percent 0.75 sets 0.25.
 */
package app.action.tween;

import app.game.core.components.ItemComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class VolumeAction<T extends VolumeData> extends TemporalAction<T> {

    private ComponentMapper<ItemComponent> mapper;

    public VolumeAction(){
        mapper = ComponentMapper.getFor(ItemComponent.class);
    }

    @Override
    protected void update (float percent, Entity entity, T data) {
        ItemComponent cmp = mapper.get(entity);
        float newVolume = data.startVolume + (data.endVolume - data.startVolume) * percent;
        cmp.track.setVolume(newVolume);
    }

    @Override
    public void begin (Entity entity, T data) {
        // Read at begin, so the fade starts from the track's volume at that moment.
        data.startVolume = mapper.get(entity).track.getVolume();
    }
}
