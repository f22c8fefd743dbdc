package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.math.Vector2;

import app.core.EventBus;

/**
 * Saved state of one collection item the player owns: its id, the base slot it stands on (-1 when
 * it is not placed) and whether the player has seen it.
 */
public class CollectionItemData {
    private String id;
    private int baseIndex = -1;
    private boolean seen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * Where the item stands on the main floor for its base slot, as the item's config gives it.
     */
    public Vector2 getCoordsOnBase() {
        return EventBus.getGame().gameData.collectionItems.get(id).getCoordsOnBase(baseIndex);
    }
}
