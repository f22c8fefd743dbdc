package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

/**
 * A language the game offers: its code and the region showing the language's own name.
 */
public class LanguagesVO {
    public String id;
    private String textRegion;
    /** The region of the language's flag and the language's own name, which the settings panel shows. */
    private String flagRegion;
    private String name;

    public LanguagesVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        textRegion = node.getAttribute("textRegion");
        flagRegion = node.getAttribute("flagRegion", null);
        name = node.getAttribute("name", id);
    }

    public String getId() {
        return id;
    }

    public String getTextRegion() {
        return textRegion;
    }

    /** The flag of the language, from the game's atlas. */
    public com.badlogic.gdx.graphics.g2d.TextureRegion getFlagRegion() {
        return app.core.EventBus.getGame().assets.getTextureRegion(flagRegion);
    }

    /** The language's own name, for example "English" or "Deutsch". */
    public String getName() {
        return name;
    }
}
