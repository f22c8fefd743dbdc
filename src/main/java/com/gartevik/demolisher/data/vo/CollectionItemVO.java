package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Config of one collection item, read from its element: id and type as attributes, and one
 * position per base slot of the main floor.
 */
public class CollectionItemVO {
    private String id;
    private CollectionItemType type;
    private Array<Vector2> baseCoords = new Array<Vector2>();

    public CollectionItemVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        type = CollectionItemType.valueOf(node.getAttribute("type"));
        XmlReader.Element bases = node.getChildByName("bases");
        if (bases != null) {
            for (XmlReader.Element base : bases.getChildrenByName("base")) {
                baseCoords.add(new Vector2(base.getFloatAttribute("x"), base.getFloatAttribute("y")));
            }
        }
    }

    public String getId() {
        return id;
    }

    public CollectionItemType getType() {
        return type;
    }

    public Vector2 getCoordsOnBase(int baseIndex) {
        return baseCoords.get(baseIndex);
    }
}
