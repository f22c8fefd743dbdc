// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer).
package com.uwsoft.editor.renderer.components;

public class MainItemComponent implements com.badlogic.ashley.core.Component {
}
