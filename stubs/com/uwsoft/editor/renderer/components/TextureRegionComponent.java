// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The region an image entity shows, with the name it was found under. */
public class TextureRegionComponent implements Component {
    public String regionName = "";
    public TextureRegion region;
}
