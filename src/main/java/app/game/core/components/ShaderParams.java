/*
 * Adds an enabled flag and named float uniform values to the editor runtime's shader component.
 */
package app.game.core.components;

import com.uwsoft.editor.renderer.components.ShaderComponent;

import java.util.HashMap;

public class ShaderParams extends ShaderComponent {
    public boolean enabled = true;
    public HashMap<String, Float> floatUniforms = new HashMap<>();
}
