/*
 * Base of the passes PostProcessRenderer draws by calling render2 after setting the default
 * shader.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class RenderPass {

   protected PostProcessRenderer renderer;
   protected PolygonSpriteBatch batch;

   public RenderPass( PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch ) {
      this.renderer = renderer;
      // Throws ClassCastException unless the batch is a PolygonSpriteBatch.
      this.batch = (PolygonSpriteBatch) batch;
   }

   public abstract void render2();
}
