package app.ui.scripts;

import app.core.EventBus;
import app.util.ActorTint;
import com.gartevik.demolisher.data.vo.WarehouseTagVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.c.r;
import d.b.b.g.a.j;

/**
 * The visible flag tracks only the active frame, not the actor. disable and enable change tint and
 * touch independently of show and hide.
 */
public class WarehouseTagWidget implements IActorScript {

    private CompositeActor actor;
    private d_2 bgImage;
    private d_2 activeFrame;
    private WarehouseTagVO tag;

    private boolean visible;

    public WarehouseTagWidget(WarehouseTagVO tag) {
        this.tag = tag;
    }

    public void hide() {
        activeFrame.setVisible(false);
        visible = false;
    }

    public void disable() {
        ActorTint.tintRed(actor);
        actor.setTouchable(j.disabled);
    }

    public void show() {
        activeFrame.setVisible(true);
        visible = true;
    }

    public void enable() {
        ActorTint.resetTint(actor);
        actor.setTouchable(j.enabled);
    }

    public WarehouseTagVO getTag() {
        return tag;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;

        d_2 icon = (d_2) actor.getItem("icon");
        // The icon texture name is built from the tag region: region x loads "ui-warehouse-x".
        icon.a(new r(EventBus.getGame().assets.getTextureRegion("ui-warehouse-" + tag.getRegion())));

        activeFrame = (d_2) actor.getItem("fr");
        // Called in init so every widget starts unselected, with the frame hidden and the flag
        // false.
        hide();

        bgImage = (d_2) actor.getItem("bg");
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
