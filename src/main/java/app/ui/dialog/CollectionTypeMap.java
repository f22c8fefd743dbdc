/*
 * Maps each CollectionItemType ordinal to a switch case number: elder to 1, collectible to 2,
 * every other entry stays 0. If either constant is absent at run time, the error is caught and its
 * entry stays 0.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.CollectionItemType;

class CollectionTypeMap {
    static final int[] $SwitchMap$com$underwater$demolisher$data$vo$CollectionItemType = new int[CollectionItemType.values().length];

    static {
        try {
            $SwitchMap$com$underwater$demolisher$data$vo$CollectionItemType[CollectionItemType.elder.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$underwater$demolisher$data$vo$CollectionItemType[CollectionItemType.collectible.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
