package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

/**
 * A language the game offers: its code and the region showing the language's own name.
 */
public class LanguagesVO {
    public String id;
    private String textRegion;

    public LanguagesVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        textRegion = node.getAttribute("textRegion");
    }

    public String getId() {
        return id;
    }

    public String getTextRegion() {
        return textRegion;
    }
}
