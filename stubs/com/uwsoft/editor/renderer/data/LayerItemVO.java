// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A layer of a composite. Layers later in the list draw above earlier ones. */
public class LayerItemVO {
    public String layerName;
    public boolean isVisible = true;
}
