// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.ObjectMap;

/** The visibility of a composite entity's layers; a layer it does not list is visible. */
public class LayerMapComponent implements Component {
    private final ObjectMap<String, Boolean> visibility = new ObjectMap<>();

    public boolean isVisible(String layerName) {
        return visibility.get(layerName, Boolean.TRUE);
    }

    public void setVisible(String layerName, boolean visible) {
        visibility.put(layerName, visible);
    }
}
