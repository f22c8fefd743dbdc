/*
 * Backs one warehouse tag button for the WarehouseTagVO given to the constructor. init sets the
 * icon from the texture region "ui-warehouse-" plus the tag's region, finds the frame and
 * background, and hides the frame, so init must come before the other methods. show and hide
 * switch the frame and a flag that isVisible reports, apart from the actor's own visibility.
 * enable and disable separately switch the red tint and touch input.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ActorTint;
import com.gartevik.demolisher.data.vo.WarehouseTagVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class WarehouseTagWidget implements IActorScript {

    private CompositeActor actor;
    private Image bgImage;
    private Image activeFrame;
    private WarehouseTagVO tag;

    /**
     * Tracks only the frame state; it starts false because init calls hide.
     */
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
        actor.setTouchable(Touchable.disabled);
    }

    public void show() {
        activeFrame.setVisible(true);
        visible = true;
    }

    public void enable() {
        ActorTint.resetTint(actor);
        actor.setTouchable(Touchable.enabled);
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

        Image icon = (Image) actor.getItem("icon");
        icon.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-warehouse-" + tag.getRegion())));

        activeFrame = (Image) actor.getItem("fr");
        hide();

        bgImage = (Image) actor.getItem("bg");
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
