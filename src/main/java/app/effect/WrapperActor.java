/*
 * Puts a GridMesh built from a region, frame time and centre value into the scene graph; draw only
 * delegates to its render, so the batch must be a PolygonSpriteBatch.
 */
package app.effect;

import app.effects.lightning.GridMesh;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WrapperActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    private GridMesh view;

    public WrapperActor(TextureRegion region, float frameTimeSeconds, float center) {
        view = new GridMesh(region, frameTimeSeconds, center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        view.render((PolygonSpriteBatch) batch);
    }
}
