package com.gartevik.demolisher.data.vo.techs;

import java.util.HashMap;

/**
 * Dollar price of every store product, by product id. Filled while the crystal packs and offers
 * are loaded, so that spending can be counted at the configured price.
 */
public class AllPacks {
    public static final HashMap<String, Float> productCostMap = new HashMap<String, Float>();
}
