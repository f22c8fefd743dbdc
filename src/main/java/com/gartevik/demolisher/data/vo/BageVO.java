package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

/**
 * A guild badge: its id and the texture region drawn for it.
 */
public class BageVO {
    private String id;
    private String region;

    public BageVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        region = node.getAttribute("region");
    }

    public String getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }
}
