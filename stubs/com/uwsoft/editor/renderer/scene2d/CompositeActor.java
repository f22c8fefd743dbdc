// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer).
package com.uwsoft.editor.renderer.scene2d;

public class CompositeActor extends com.badlogic.gdx.scenes.scene2d.Group {
}
