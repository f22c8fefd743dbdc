// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** An image drawn from the atlas region imageName at its own size. */
public class SimpleImageVO extends MainItemVO {
    public String imageName;
}
