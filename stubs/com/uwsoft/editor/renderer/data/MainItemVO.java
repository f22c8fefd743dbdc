// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/**
 * The fields every item of a composite shares, as project.dt and the scene files store them.
 * Positions and sizes are in world units of the original resolution.
 */
public class MainItemVO {
    public String itemIdentifier = "";
    public String itemName = "";
    public String layerName = "Default";
    public String customVars = "";
    public String shaderName = "";
    public String[] tags = new String[0];
    public float[] tint = {1, 1, 1, 1};
    public float x;
    public float y;
    public float rotation;
    public float scaleX = 1;
    public float scaleY = 1;
    public float originX;
    public float originY;
    public int zIndex;
}
