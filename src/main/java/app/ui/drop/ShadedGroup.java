/*
 * Group that wraps a single actor and draws it either normally or tinted through a colour shader.
 * The wrapped actor's alpha is set from this group's alpha on every draw. setDrawMode must be
 * called before the first draw, because draw reads the mode without a null check. The size
 * reported for this group is the content's size.
 */
package app.ui.drop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.core.EventBus;

public class ShadedGroup extends Group {
    public enum DrawMode {
        NORMAL,
        SHADING
    }

    private Actor content;
    private DrawMode drawMode;
    private Color shadeColor = new Color(0.12109375f, 0.625f, 0.88671875f, 0.9f);
    private float mixValue = 0.0f;

    public ShadedGroup(Actor actor){
        this.content = actor;

        addActor(actor);
        this.setTransform(false);
    }

    public void setDrawMode(DrawMode mode){
        this.drawMode = mode;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // save previous shader
        if (this.drawMode.equals(DrawMode.SHADING)) {
            ShaderProgram prevShader = batch.getShader();
            ShaderProgram shader = EventBus.getGame().shaderManager.getShaderProgram("color-shader");
            batch.setShader(shader);

            // set values
            shader.setUniformf("mixValue", mixValue);
            shader.setUniformf("colorValue", shadeColor);

            // The content is drawn at half strength under the tint. For example, a group alpha of
            // 1 and a parent alpha of 0.8 give 0.4.
            content.getColor().a = this.getColor().a * parentAlpha * 0.5f;

            super.draw(batch, parentAlpha);

            // set previous shader
            batch.setShader(prevShader);
        } else {
            content.getColor().a = this.getColor().a * parentAlpha;

            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public float getHeight() {
        // Width and height follow the wrapped actor, so layout code sizes the group by its content
        // and not by the group's own fields.
        return content.getHeight();
    }

    @Override
    public float getWidth() {
        return content.getWidth();
    }
}
