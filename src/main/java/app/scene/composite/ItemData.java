/*
 * Holds one editor item's placement for drawing. The constructor copies identifier, position,
 * rotation, scale, origin, z-order, tags and RGBA tint from a MainItemVO. ItemRenderer reads these
 * fields together with type, regionName, width, height and children.
 */
package app.scene.composite;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.badlogic.gdx.graphics.Color;

public class ItemData {
    /**
     * ItemRenderer picks its drawing branch by this value: 0 texture region, 1 skeleton, 2
     * particle effect, 3 child group, 4 nine-patch.
     */
    public int type;
    public String identifier;
    public String regionName;
    float x;
    float y;
    float rotation;
    float scaleX;
    float scaleY;
    public int zIndex;
    float width;
    float height;
    Color tint;
    /**
     * Only type 3 items have their children drawn, and they are positioned relative to this item.
     */
    public Array<ItemData> children = null;

    float originX;

    float originY;

    public Array<String> tags;

    public ItemData(MainItemVO conf) {
        identifier = conf.itemIdentifier;
        x = conf.x;
        y = conf.y;
        rotation = conf.rotation;
        scaleX = conf.scaleX;
        scaleY = conf.scaleY;
        originX = conf.originX;
        originY = conf.originY;
        zIndex = conf.zIndex;

        tags = new Array<>();
        // conf.tags must be non-null, and a zero-length array gives an empty tag list.
        for (int i = 0; i < conf.tags.length; i++) {
            tags.add(conf.tags[i]);
        }

        // conf.tint is read as r, g, b, a and needs at least four entries.
        tint = new Color(conf.tint[0], conf.tint[1], conf.tint[2], conf.tint[3]);
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * The reference is kept, so later changes to the passed Color show up on the next draw.
     */
    public void setTint(Color tint) {
        this.tint = tint;
    }

    public void setScale(float x, float y){
        scaleX = x;
        scaleY = y;
    }
}
