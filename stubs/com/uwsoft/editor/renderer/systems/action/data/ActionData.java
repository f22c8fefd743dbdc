// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action.data;

/**
 * The state of one action on one entity. logicClassName names the ActionLogic class that runs it,
 * one instance of which Actions keeps for all data of its kind.
 */
public class ActionData {
    public String logicClassName;
}
