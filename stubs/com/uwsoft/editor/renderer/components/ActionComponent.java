// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

/** The actions running on an entity; Actions adds it and ActionSystem runs it. */
public class ActionComponent implements Component {
    public Array<ActionData> dataArray = new Array<>();
}
