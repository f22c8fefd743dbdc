package app.ui.widget.anim;

import com.gartevik.demolisher.data.vo.CollectionItemVO;

/**
 * An elder item of the collection grid, shown in its flask cell (library item
 * "collectionElderItem").
 */
public class ElderFlaskItem extends GlowCollectionItem {

    public ElderFlaskItem(CollectionItemVO item) {
        super(item);
    }
}
