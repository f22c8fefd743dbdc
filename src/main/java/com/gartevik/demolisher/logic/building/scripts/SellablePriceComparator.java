/*
 * Orders sellables by ascending getPrice(), returning -1, 0 or 1. For example, prices 12 and 4
 * give 1, so a sort puts 4 first. Equal prices return 0, which leaves their relative order to the
 * sort.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.gartevik.demolisher.data.vo.SellableVO;

import java.util.Comparator;

class SellablePriceComparator implements Comparator<SellableVO> {

    final GreenHouseBuildingScript.SellableConfig owner;

    SellablePriceComparator(GreenHouseBuildingScript.SellableConfig owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SellableVO o1, SellableVO o2) {
        if (o1.getPrice() > o2.getPrice())
            return 1;
        if (o1.getPrice() < o2.getPrice())
            return -1;
        return 0;
    }
}
