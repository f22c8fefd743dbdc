// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/**
 * A text label. style is the font name and size its size, looked up together in the resource
 * retriever; align takes the values of com.badlogic.gdx.utils.Align.
 */
public class LabelVO extends MainItemVO {
    public String text = "";
    public String style = "";
    public int size;
    public int align = 1;
    public boolean wrap;
    public float width;
    public float height;
}
