/*
 * Holds five optional float parameters for a coin pack offer; each key missing from the JSON
 * leaves its field at 0.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.JsonValue;

public class CoinsPackOfferParamsVO {
    public float pwr;
    public float mul1;
    public float mul2;

    public float k1;
    public float k2;

    public CoinsPackOfferParamsVO(JsonValue config) {
        // getFloat is only called behind has(), so an absent key never throws.
        if (config.has("pwr"))this.pwr = config.getFloat("pwr");
        if (config.has("mul1"))this.mul1 = config.getFloat("mul1");
        if (config.has("mul2"))this.mul2 = config.getFloat("mul2");
        if (config.has("k1"))this.k1 = config.getFloat("k1");
        if (config.has("k2"))this.k2 = config.getFloat("k2");
    }

}
