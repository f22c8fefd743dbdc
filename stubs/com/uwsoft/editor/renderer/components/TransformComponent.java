// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

/** An entity's position, rotation, scale and origin, relative to its parent. */
public class TransformComponent implements Component {
    public float x;
    public float y;
    public float rotation;
    public float scaleX = 1;
    public float scaleY = 1;
    public float originX;
    public float originY;
}
