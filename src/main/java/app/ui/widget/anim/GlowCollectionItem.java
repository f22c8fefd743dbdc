package app.ui.widget.anim;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.gartevik.demolisher.data.vo.CollectionItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.util.UiTextureCache;

/**
 * A cell of the collection: the item's icon in the "icon" image and a "glow" image that lights
 * up while the cell is a place the selected item can go. An empty cell shows no icon.
 */
public class GlowCollectionItem implements IActorScript {

    protected CompositeActor actor;
    protected CollectionItemVO item;
    protected Image icon;
    protected Image glow;

    public GlowCollectionItem() {
    }

    public GlowCollectionItem(CollectionItemVO item) {
        this.item = item;
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        this.icon = actor.getItem("icon", Image.class);
        this.glow = actor.getItem("glow", Image.class);
        hideGlow();
        showItem();
    }

    /** Shows the current item's icon, or hides the icon when the cell is empty. */
    protected void showItem() {
        if (icon == null) {
            return;
        }
        if (item == null) {
            icon.setVisible(false);
            return;
        }
        Drawable drawable = UiTextureCache.getRegion(item.getId());
        if (drawable != null) {
            icon.setDrawable(drawable);
        }
        icon.setVisible(true);
    }

    public CollectionItemVO getItem() {
        return item;
    }

    /**
     * Whether the point, in the cell's own coordinates, falls on the item's icon; a cell without
     * an icon image answers for its whole area.
     */
    public boolean hit(float x, float y) {
        if (icon == null) {
            return x >= 0 && y >= 0 && x < actor.getWidth() && y < actor.getHeight();
        }
        return x >= icon.getX() && y >= icon.getY()
                && x < icon.getX() + icon.getWidth() * icon.getScaleX()
                && y < icon.getY() + icon.getHeight() * icon.getScaleY();
    }

    public void showGlow() {
        if (glow != null) {
            glow.setVisible(true);
        }
    }

    public void hideGlow() {
        if (glow != null) {
            glow.setVisible(false);
        }
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }
}
