// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A resolution the art is exported in, named as its asset folder ("orig" for the original). */
public class ResolutionEntryVO {
    public String name;
    public int width;
    public int height;

    /**
     * How many pixels of the original resolution one pixel of this one stands for: 2 for an entry
     * half as wide as the original, 1 for the original itself.
     */
    public float getMultiplier(ResolutionEntryVO originalResolution) {
        return (float) originalResolution.width / width;
    }
}
