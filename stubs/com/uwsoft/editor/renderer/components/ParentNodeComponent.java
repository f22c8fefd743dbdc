// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

/** The composite entity an entity belongs to. */
public class ParentNodeComponent implements Component {
    public Entity parentEntity;
}
