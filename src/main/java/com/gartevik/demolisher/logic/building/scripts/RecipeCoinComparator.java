/*
 * Orders recipes by their coin field, lowest first.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.gartevik.demolisher.data.vo.RecipeVO;

import java.util.Comparator;

class RecipeCoinComparator implements Comparator<RecipeVO> {
    final RecipeBuildingScript.RecipeCatalog catalog;

    RecipeCoinComparator(RecipeBuildingScript.RecipeCatalog recipeCatalog) {
        this.catalog = recipeCatalog;
    }

    @Override
    public int compare(RecipeVO recipeVO, RecipeVO recipeVO2) {
        // Uses explicit comparisons and returns -1, 0 or 1. Example: coin 5 against coin 3 returns
        // 1, so the 3-coin recipe sorts ahead.
        if (recipeVO.coin > recipeVO2.coin) {
            return 1;
        }
        if (recipeVO.coin < recipeVO2.coin) {
            return -1;
        }
        return 0;
    }
}
