// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

/**
 * The matrices a composite entity is drawn with: transform set means its children are drawn
 * through its own matrix; oldTransform keeps the batch's matrix to restore afterwards.
 */
public class CompositeTransformComponent implements Component {
    public boolean transform;
    public final Affine2 worldTransform = new Affine2();
    public final Matrix4 computedTransform = new Matrix4();
    public final Matrix4 oldTransform = new Matrix4();
}
