// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;

/** An entity's tint; its alpha multiplies down to the children. */
public class TintComponent implements Component {
    public Color color = new Color(Color.WHITE);
}
