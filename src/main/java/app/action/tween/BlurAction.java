/*
 * Runs a camera shake and a blur on an entity over the action's duration. begin saves the camera
 * controller and the entity's transform in fields, starts camera following, switches the
 * post-process shader and records the start position; update reads those fields, so begin must run
 * first. Each update sways the transform around the start, nudges the scene zoom and, unless bloom
 * is on, sets blur and saturation. end stops following and switches to the mix shader.
 */
package app.action.tween;

import app.camera.CameraController;
import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

public class BlurAction<T extends BlurData> extends TemporalAction<T> {

    private CameraController cameraController;
    private TransformComponent transform;

    @Override
    protected void update(float percent, Entity entity, T data) {
        // camera shake that fades out over the action
        float camWave = (1 - percent) * 2 * data.amplitude;
        float sec = data.duration;
        // For a 3-second duration, freq is 4 and wave is 40 × angle, so at percent 0.25 angle is
        // π/2 and wave is about 62.8.
        float freq = (sec / 3) * 4;
        float angle = 3.1415927f * percent * 2;
        float wave = (sec / 3) * 40 * angle;
        transform.x = data.startX + MathUtils.sin(wave) * camWave / 4;
        transform.y = data.startY + MathUtils.sin(wave) * camWave;
        // Scene scale is 1 + 0.0005 × MathUtils.cos(wave).
        cameraController.getScene().zoom = MathUtils.cos(wave) * 0.0005f + 1;

        // blur and desaturation peak halfway through
        float x2 = 2 * percent - 1;
        float unMix = (-x2 * x2 + 1);
        if (!data.game.postProcessRenderer.bloomOn) {
            // (amplitude / 4) × 4 is just amplitude; the result is capped at 1 below.
            data.game.postProcessRenderer.blurAmount = Math.abs(MathUtils.sin(angle * freq)) * unMix * (data.amplitude / 4) * 4;
            // Reduces to 1 − unMix × amplitude / 4, so amplitude 2 at the midpoint gives 0.5; only
            // values above 1 are clamped.
            data.game.postProcessRenderer.saturation = 1 - unMix * 0.5f * (data.amplitude / 4) * 2;
            if (data.game.postProcessRenderer.blurAmount > 1) {
                data.game.postProcessRenderer.blurAmount = 1;
            }
            if (data.game.postProcessRenderer.saturation > 1f) {
                data.game.postProcessRenderer.saturation = 1f;
            }
        }
    }

    @Override
    public void end(Entity entity, T data) {
        this.cameraController.endFollow();
        data.game.postProcessRenderer.setShaderName("blur-mix-post-process");
    }

    @Override
    public void begin(Entity entity, T data) {
        this.cameraController = data.game.getPlayScreen().cameraController;
        this.transform = ComponentRetriever.get(entity, TransformComponent.class);
        this.cameraController.beginFollow();
        data.game.postProcessRenderer.setShaderName("blur-full-post-process");
        data.startX = transform.x;
        data.startY = transform.y;
    }
}
