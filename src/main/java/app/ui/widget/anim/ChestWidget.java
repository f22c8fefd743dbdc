package app.ui.widget.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.game.GameScreen;

/**
 * One chest in the warehouse's chest tab (library item "warehouseChest"): the chest's picture in
 * its "icon" image. A tap hands the chest's position in the list to the callback, which takes
 * the chest out of the list to open it.
 */
public class ChestWidget implements IActorScript, app.ChestPrize {

    /** Told which chest, by its position in the list, was taken to be opened. */
    public interface RemoveCallback {
        void remove(int index);
    }

    private final int index;
    private final RemoveCallback callback;
    private final GameScreen game;
    private final ChestVO vo;
    private CompositeActor actor;

    public ChestWidget(int index, RemoveCallback callback, GameScreen game, ChestVO vo) {
        this.index = index;
        this.callback = callback;
        this.game = game;
        this.vo = vo;
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        Image icon = actor.getItem("icon", Image.class);
        if (icon != null && vo.getRegion() != null) {
            TextureRegion region = game.assets.getTextureRegion(vo.getRegion());
            if (region != null) {
                icon.setDrawable(new TextureRegionDrawable(region));
            }
        }
        actor.addListener(new ChestWidgetClickListener(this));
    }

    public ChestVO getVo() {
        return vo;
    }

    public int getIndex() {
        return index;
    }

    public CompositeActor getActor() {
        return actor;
    }

    void onClicked() {
        if (callback != null) {
            callback.remove(index);
        }
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }
}
