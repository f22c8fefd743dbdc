/*
 * Base for layers that draw themselves each frame with the caller's batch.
 */
package game.render.movie;

import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class RenderLayer {

    public abstract void render(Batch spriteBatch);
}
