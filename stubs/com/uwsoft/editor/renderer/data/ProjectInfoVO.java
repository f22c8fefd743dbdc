// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

import java.util.ArrayList;
import java.util.HashMap;

/** project.dt: the resolutions, the scene list and the library of named composites. */
public class ProjectInfoVO {
    public int pixelToWorld = 1;
    public ResolutionEntryVO originalResolution = new ResolutionEntryVO();
    public ArrayList<ResolutionEntryVO> resolutions = new ArrayList<>();
    public ArrayList<SceneVO> scenes = new ArrayList<>();
    public HashMap<String, CompositeItemVO> libraryItems = new HashMap<>();

    /** The resolution of that name, the original included; null if the project has none. */
    public ResolutionEntryVO getResolution(String name) {
        if (name.equals(originalResolution.name)) {
            return originalResolution;
        }
        for (ResolutionEntryVO resolution : resolutions) {
            if (resolution.name.equals(name)) {
                return resolution;
            }
        }
        return null;
    }
}
