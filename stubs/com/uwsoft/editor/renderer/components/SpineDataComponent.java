// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

/** Names a spine entity's skeleton and the animation it plays. */
public class SpineDataComponent implements Component {
    public String animationName = "";
    public String currentAnimationName = "";
}
