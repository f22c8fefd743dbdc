package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.PriceVO;

public class ActionCostInfo {
    public PriceVO price;
    public com.badlogic.gdx.utils.Array<ResourceEntry> entries;
    /** The same list as entries (the rows the upgrade dialog shows); set with it. */
    public com.badlogic.gdx.utils.Array<ResourceEntry> rows;
    public int amount;

    /**
     * Starts with an empty price and an empty entry list; amount defaults to zero.
     */
    public ActionCostInfo() {
        price = new PriceVO();
        entries = new com.badlogic.gdx.utils.Array<>();
        rows = entries;
    }
}
