// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.viewport.Viewport;

/** Marks the entity a viewport looks at; its children are drawn relative to it. */
public class ViewPortComponent implements Component {
    public Viewport viewPort;
}
