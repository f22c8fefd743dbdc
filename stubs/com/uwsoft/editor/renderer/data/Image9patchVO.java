// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A nine-patch stretched to width by height from the atlas region imageName and its splits. */
public class Image9patchVO extends MainItemVO {
    public String imageName;
    public float width;
    public float height;
}
