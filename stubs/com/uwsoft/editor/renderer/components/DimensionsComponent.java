// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

/** An entity's size. */
public class DimensionsComponent implements Component {
    public float width;
    public float height;
}
