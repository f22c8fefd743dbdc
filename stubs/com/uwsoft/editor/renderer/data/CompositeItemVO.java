// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A nested composite: an item whose content is another CompositeVO. */
public class CompositeItemVO extends MainItemVO {
    public CompositeVO composite = new CompositeVO();
    public float width;
    public float height;
}
