// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.SnapshotArray;

/** The children of a composite entity, in draw order. */
public class NodeComponent implements Component {
    public SnapshotArray<Entity> children = new SnapshotArray<>(true, 4, Entity.class);
}
