// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A scene: its name and, in its own scenes/<name>.dt file, its root composite. */
public class SceneVO {
    public String sceneName;
    public CompositeVO composite;
}
