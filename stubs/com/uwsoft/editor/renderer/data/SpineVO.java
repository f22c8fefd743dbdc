// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A spine skeleton by name; an empty currentAnimationName means its first animation. */
public class SpineVO extends MainItemVO {
    public String animationName;
    public String currentAnimationName = "";
}
