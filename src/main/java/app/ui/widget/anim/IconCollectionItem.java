package app.ui.widget.anim;

import com.gartevik.demolisher.data.vo.CollectionItemVO;

/**
 * A collectible in the collection grid; built without an item it is one of the empty cells that
 * fill the grid up.
 */
public class IconCollectionItem extends GlowCollectionItem {

    public IconCollectionItem() {
    }

    public IconCollectionItem(CollectionItemVO item) {
        super(item);
    }
}
