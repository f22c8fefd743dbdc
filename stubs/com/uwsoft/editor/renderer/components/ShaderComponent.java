// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** A shader an entity is drawn with. */
public class ShaderComponent implements Component {
    public String shaderName = "";
    private ShaderProgram shaderProgram;

    public ShaderProgram getShader() {
        return shaderProgram;
    }

    public void setShader(String name, ShaderProgram program) {
        shaderName = name;
        shaderProgram = program;
    }
}
