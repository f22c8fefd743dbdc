package app.action.tween;

import app.game.core.components.ItemComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import d.b.a.a.b_2;
import d.b.a.a.f_2;

/**
 * Tweens the item's sound volume from its value at begin to endVolume.
 */
public class VolumeAction<T extends VolumeData> extends TemporalAction<T> {

    private b_2<ItemComponent> mapper;

    public VolumeAction(){
        mapper = b_2.a(ItemComponent.class);
    }

    @Override
    protected void update (float percent, f_2 entity, T data) {
        ItemComponent cmp = mapper.a(entity);
        float newVolume = data.startVolume + (data.endVolume - data.startVolume) * percent;
        cmp.sound.setVolume(newVolume);
    }

    @Override
    public void begin (f_2 entity, T data) {
        // Reads the volume from the sound itself, so the fade starts from its current level.
        data.startVolume = mapper.a(entity).sound.getVolume();
    }
}
