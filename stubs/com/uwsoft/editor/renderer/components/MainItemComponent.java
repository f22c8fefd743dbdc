// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

import java.util.HashSet;
import java.util.Set;

/** An entity's identity: its identifier, tags, custom variables, entity type and visibility. */
public class MainItemComponent implements Component {
    public String itemIdentifier = "";
    public String customVars = "";
    public Set<String> tags = new HashSet<>();
    public int entityType;
    public boolean visible = true;
}
