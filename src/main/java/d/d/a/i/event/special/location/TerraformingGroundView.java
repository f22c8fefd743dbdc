/*
 * Block renderer for the terraforming location. It draws the blocks through the base renderer,
 * then places a pooled ground item below them each frame, and reports one fixed dark border
 * colour. Drawing per row and per overlay row is turned off by empty overrides.
 */
package d.d.a.i.event.special.location;

import vendor.skeleton.SkeletonLoader;
import vendor.skeleton.render.SkeletonRenderer2;
import app.game.GameScreen;
import app.prediction.BlockRenderer;
import app.scene.composite.CompositeInstance;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class TerraformingGroundView extends BlockRenderer {

  private final CompositeInstance groundItem;
  private Color backgroundColor;

  public TerraformingGroundView(GameScreen screen) {
    super(screen.renderer, screen.renderer.getSpriteBatch(), screen);
    this.blockLayer = screen.getPlayScreen().getBlockLayer();
    groundItem = SkeletonLoader.getPool("terraformingGroundItem").obtain();
    backgroundColor = new Color(0.18431373f, 0.09019608f, 0.14117648f, 1f);
  }

  private void placeGroundItem() {
    // Positions the ground item at (0, -225) and passes it the last frame time from Gdx.graphics.
    SkeletonRenderer2.placeItem(groundItem, 0, -225, Gdx.graphics.getDeltaTime());
  }

  @Override
  public void render2() {
    super.render2();
    drawBlocks();
    placeGroundItem();
    // Resets the batch tint to white so that a colour left by the drawing above does not tint
    // later draws.
    batch.setColor(Color.WHITE);
  }

  @Override
  protected void drawBlocks() {
    super.drawBlocks();
  }

  @Override
  public Color getBorderColor(float centerY) {
    // Returns the same colour whatever centerY is.
    return backgroundColor;
  }

  @Override
  public void drawRow(int i) {

  }

  @Override
  public void drawOverlayRow(int row) {

  }
}
