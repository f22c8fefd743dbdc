/*
 * Draws the mine's background behind the blocks. A subclass supplies each row's drawing, its
 * overlay and the border colour. This class adds a full-width backdrop, drawn with the background
 * shader from the surface down to the bottom of the view. render2 copies the zoom camera's view
 * into drawRect, and drawBlocks skips the backdrop when it does not overlap that rectangle.
 * drawTexture places a mirrored pair of band images at the row edges nearest the camera, but only
 * between the surface and the current block. blockLayer is never assigned here, so a subclass must
 * set it before any draw or getAlpha call.
 */
package app.prediction;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import app.game.GameScreen;
import app.render.ClippedDrawer;
import app.render.PostProcessRenderer;
import app.render.RenderPass;
import app.util.MathHelper;

/**
 * Base render layer for background drawing
 */
public abstract class BlockRenderer extends RenderPass {

    // Controller
    protected BlockController blockLayer;

    protected com.badlogic.gdx.graphics.glutils.ShaderProgram shader;

    protected GameScreen game;
    protected com.badlogic.gdx.utils.viewport.Viewport layout;

    protected com.badlogic.gdx.graphics.Color tint;
    protected float bandHeight;
    protected float bandPadding;
    protected com.badlogic.gdx.graphics.Color shadowColor;
    protected com.badlogic.gdx.graphics.Color alertColor;

    protected float[] fadeRange;

    protected Rectangle clipRect;
    protected Rectangle drawRect;

    protected com.badlogic.gdx.graphics.Camera bounds;

    public BlockRenderer(PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch, GameScreen game) {
        super(renderer, batch);

        tint = new com.badlogic.gdx.graphics.Color();
        bandHeight = 360.0F;
        bandPadding = 60.0F;

        this.shadowColor = new com.badlogic.gdx.graphics.Color(0.01f, 0.01f, 0.01f, 1);
        this.alertColor = new com.badlogic.gdx.graphics.Color(0.691f, 0.113f, 0.054f, 1);

        this.fadeRange = new float[]{175, 235};

        clipRect = new Rectangle();
        drawRect = new Rectangle();

        this.game = game;
        layout = game.renderer.mainPass.getViewport();
        bounds = game.getPlayScreen().zoomController.getCamera();

        loadShader();
    }

    /**
     * Loads background shader
     */
    private void loadShader() {
        // u_width is set once, from the screen width in pixels at construction time. begin binds
        // the program so the uniform can be written.
        shader = game.shaderManager.getShaderProgram("bgshader");

        shader.begin();
        shader.setUniformf("u_width", (float) com.badlogic.gdx.Gdx.graphics.getWidth());
        shader.end();
    }

    @Override
    public void render2() {
        Vector3 pos = bounds.position;

        // The camera's view in world units, centred on its position. A camera at (360, -1000) with
        // a 720x1280 viewport gives x 0, y -1640, w 720, h 1280.
        drawRect.set(pos.x - bounds.viewportWidth / 2, pos.y - bounds.viewportHeight / 2, bounds.viewportWidth, bounds.viewportHeight);
    }

    protected void drawTexture(String texture) {
        float pos = game.getCameraBounds().y;
        // Java's % keeps the sign, so this snaps the camera y to a multiple of 720 toward zero. At
        // pos -1000: -1000 % 720 = -280, so rowItem = -720 and nextRow = -1440.
        float rowItem = pos - (pos % BlockController.getRowHeight());
        float nextRow = rowItem - BlockController.getRowHeight();
        TextureRegion region = game.world.getAssets().getTextureRegion(texture);
        float bottom = blockLayer.getBaseY();
        // width + bandPadding equals half the world width. The plain copy extends right from the
        // centre, and the copy scaled by -1 about origin 0 extends left, so the two halves meet in
        // the middle.
        float width = (layout.getWorldWidth() - bandPadding * 2) / 2;
        float height = (width * region.getRegionHeight() / region.getRegionWidth());

        // At the surface nothing is drawn, not even the next row.
        if (rowItem == 0) {
            return;
        }

        // bottom is the current block's y, which is negative. Bands therefore appear only between
        // the surface and that block.
        if (rowItem <= 0 && rowItem >= bottom ) {
            // Fade out as element approaches the bottom part of the screen
            float alpha = MathHelper.inverseLerp(pos + layout.getWorldHeight() / 2 - rowItem, 50, 120);

            tint.set(1, 1, 1, alpha);
            // The previous packed colour is saved and restored afterwards, so the fade tint does
            // not leak into the nextRow draws or later draws.
            float previousColor = batch.getPackedColor();
            batch.setColor(tint);

            batch.draw(
                    region,
                    width + bandPadding,
                    rowItem - 10,
                    width,
                    height);

            // Mirrored
            batch.draw(
                    region,
                    width + bandPadding,
                    rowItem - 10,
                    0f,
                    0f,
                    width,
                    height,
                    -1,
                    1,
                    0
            );
            batch.setPackedColor(previousColor);
        }

        if (nextRow <= 0 && nextRow >= bottom) {
            batch.draw(
                region,
                width + bandPadding,
                nextRow - 10,
                width,
                height);

            // Mirrored
            batch.draw(
                    region,
                    width + bandPadding,
                    nextRow - 10,
                    0f,
                    0f,
                    width,
                    height,
                    -1,
                    1,
                    0
            );
        }
    }


    protected BlockController getBlockLayer() {
        return blockLayer;
    }

    public void onMessage(String structure) {

    }

    /**
     * Opens the named structure of the location (such as the expedition cave): same as
     * onMessage, which brings the structure's actor in.
     */
    public void openLocation(String structure) {
        onMessage(structure);
    }

    protected void drawBlocks() {
        // Draw bg layer element here
        float pos = game.getCameraBounds().y;

        // Calculate row range to draw
        float viewTop = layout.getWorldHeight() / 2 + pos;
        float viewBottom = pos - layout.getWorldHeight() / 2;

        // Top of the background, never above the surface
        float backgroundTop = 0;

        // When the view reaches above the surface, the backdrop stops at y 0.
        if (!(viewTop >= 0)) {
            backgroundTop = viewTop;
        }

        int startIndex = getBlockLayer().rowIndexAt(viewTop);
        int endIndex = getBlockLayer().rowIndexAt(viewBottom);

        // rowIndexAt takes the absolute value, so a top above ground can map to a larger index.
        // With viewTop 1500 and viewBottom -200 the indices are 2 and 0, so start is pulled down
        // to 0.
        if (startIndex > endIndex) {
            startIndex = endIndex;
        }

        // Set the shader for bg
        batch.setShader(shader);

        com.badlogic.gdx.graphics.Color color = getBorderColor(pos);
        batch.setColor(color);
        float padding = 20;

        float x, y;
        float w, h;

        x = -padding;
        y = viewBottom - padding;
        w = layout.getWorldWidth() + 2 * padding;
        h = backgroundTop - viewBottom + 2 * padding;

        // Draw background if overlaps
        if (ClippedDrawer.overlaps(drawRect, x, y, w, h)) {
            // A white pixel is stretched over the view plus 20 units on each side and tinted by
            // the border colour.
            batch.draw(game.world.getAssets().getTextureRegion("game-white-pixel"), x, y, w, h);
        }

        // Reset color
        batch.setColor(1, 1, 1, 1);

        // Draw bottom backgrounds first
        for (int i = endIndex; i >= startIndex; i--) {
            drawRow(i);
        }

        // Every row's background is drawn, deepest first, before any overlay, so overlays always
        // sit above all backgrounds.
        for (int i = endIndex; i >= startIndex; i--) {
            drawOverlayRow(i);
        }

        // Disable shader
        batch.setShader(null);
    }

    protected boolean isRowVisible(int i) {
        // Draw bg row here
        BlockController.LocationType type = blockLayer.getZone((i - 1) / 4);

        if (type == BlockController.LocationType.EXPEDITION) {
            return false;
        }

        return game.noise.chance(34, i, 0.7f);
    }

    public abstract void drawRow(int i);

    public abstract void drawOverlayRow(int i);

    public abstract com.badlogic.gdx.graphics.Color getBorderColor(float pos);

    public float getAlpha() {
        float depth = -getBlockLayer().getBlockY();
        float playerDepth = -game.getCameraBounds().y;

        // alpha depends on the camera's distance from the block: full up to 200 units away,
        // falling as the distance grows to 800. The result is then scaled by the segment weight.
        float alpha = 1 - MathHelper.inverseLerp(Math.abs(playerDepth - depth), 200, 800);

        return alpha * blockLayer.getSegmentWeight();
    }
}
