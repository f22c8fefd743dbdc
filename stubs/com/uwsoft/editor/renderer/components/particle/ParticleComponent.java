// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer).
package com.uwsoft.editor.renderer.components.particle;

public class ParticleComponent implements com.badlogic.ashley.core.Component {
}
