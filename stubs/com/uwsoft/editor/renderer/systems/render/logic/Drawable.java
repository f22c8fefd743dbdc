// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.render.logic;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Batch;

/** Draws one kind of leaf entity. */
public interface Drawable {
    void draw(Batch batch, Entity entity, float parentAlpha);
}
