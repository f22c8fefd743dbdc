/*
 * Parses the coin offer config into a list of three-price packs, three discount coefficients, and
 * two parameter sets for the rationing and function offers.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Iterator;

public class CoinsOfferConfig {

    //coins pack prices
    public Array<int[]> crystalPacks;

    public CoinsPackOfferParamsVO rationing;
    public CoinsPackOfferParamsVO function;

    //discount coefficients
    public float[] discountCoefs;

    public CoinsOfferConfig(JsonValue config) {
        crystalPacks = new Array<int[]>();
        Iterator<JsonValue> pricesPacks = config.get("crystalPrices").iterator();
        while (pricesPacks.hasNext()) {
            JsonValue current = pricesPacks.next();
            // Each pack's prices array has a fixed length of 3. Fewer JSON entries leave trailing
            // zeros, and a fourth entry would throw ArrayIndexOutOfBoundsException.
            int[] prices = new int[3];
            int index = 0;

            Iterator<JsonValue> packPrices = current.get("prices").iterator();
            while (packPrices.hasNext()) {
                JsonValue price  = packPrices.next();
                prices[index] = price.asInt();
                index++;
            }
            crystalPacks.add(prices);
        }

        // Discounts use the same fixed size of 3: entries fill the slots in JSON order, and
        // missing ones stay 0.0.
        discountCoefs = new float[3];
        Iterator<JsonValue> discounts = config.get("discount").iterator();
        int index = 0;
        while (discounts.hasNext()) {
            JsonValue discount  = discounts.next();
            discountCoefs[index] = discount.asFloat();
            index++;
        }

        // Both sub-objects must be present, since CoinsPackOfferParamsVO reads keys from the node
        // it is given.
        this.rationing = new CoinsPackOfferParamsVO(config.get("rationing"));
        this.function = new CoinsPackOfferParamsVO(config.get("function"));
    }

}
