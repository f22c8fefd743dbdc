/*
 * Orders material configs by ascending coin value, returning -1, 0 or 1. For example, coins 5 and
 * 9 give -1, so a sort puts 5 first. Equal coins return 0, which leaves their relative order to
 * the sort.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.gartevik.demolisher.data.vo.MaterialConfigVO;

import java.util.Comparator;

class MaterialCoinComparator implements Comparator<MaterialConfigVO> {

    final ChemistryMiningBuildingScript.ChemicalTable owner;

    MaterialCoinComparator(ChemistryMiningBuildingScript.ChemicalTable owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MaterialConfigVO o1, MaterialConfigVO o2) {
        if (o1.coin > o2.coin)
            return 1;
        if (o1.coin < o2.coin)
            return -1;
        return 0;
    }
}
