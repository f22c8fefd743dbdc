// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A horizontally stretched nine-patch (a progress bar's fill) laid out at width but drawn only
 * from its left edge to currentWidth, as if masked. Its height is the region's height times the
 * scale; the left and right splits of the region keep their size, the middle stretches.
 */
public class MaskedNinePatch {
    private final TextureRegion left;
    private final TextureRegion middle;
    private final TextureRegion right;
    private final TextureRegion part = new TextureRegion();
    private final float leftWidth;
    private final float rightWidth;
    private final float height;
    private float width;
    private float currentWidth;

    public MaskedNinePatch(TextureAtlas.AtlasRegion region) {
        this(region, 1);
    }

    public MaskedNinePatch(TextureAtlas.AtlasRegion region, float scale) {
        int[] splits = region.findValue("split");
        int leftSplit = splits != null ? splits[0] : 0;
        int rightSplit = splits != null ? splits[1] : 0;
        int regionWidth = region.getRegionWidth();
        int regionHeight = region.getRegionHeight();
        left = new TextureRegion(region, 0, 0, leftSplit, regionHeight);
        middle = new TextureRegion(region, leftSplit, 0, regionWidth - leftSplit - rightSplit, regionHeight);
        right = new TextureRegion(region, regionWidth - rightSplit, 0, rightSplit, regionHeight);
        leftWidth = leftSplit * scale;
        rightWidth = rightSplit * scale;
        height = regionHeight * scale;
        width = regionWidth * scale;
        currentWidth = width;
    }

    /** The width the patch is laid out at. */
    public void setWidth(float width) {
        this.width = width;
    }

    /** How much of the patch, from its left edge, is drawn. */
    public void setCurrentWidth(float currentWidth) {
        this.currentWidth = currentWidth;
    }

    public float getHeight() {
        return height;
    }

    public void draw(Batch batch, float x, float y) {
        float visible = Math.min(currentWidth, width);
        if (visible <= 0) return;
        float middleWidth = Math.max(0, width - leftWidth - rightWidth);
        drawPart(batch, left, x, y, leftWidth, visible);
        drawPart(batch, middle, x + leftWidth, y, middleWidth, visible - leftWidth);
        drawPart(batch, right, x + leftWidth + middleWidth, y, rightWidth, visible - leftWidth - middleWidth);
    }

    /** Draws the left visibleWidth of a piece laid out pieceWidth wide, cutting its region to match. */
    private void drawPart(Batch batch, TextureRegion piece, float x, float y, float pieceWidth, float visibleWidth) {
        if (pieceWidth <= 0 || visibleWidth <= 0) return;
        float fraction = Math.min(1, visibleWidth / pieceWidth);
        part.setTexture(piece.getTexture());
        part.setRegion(piece.getU(), piece.getV(), piece.getU() + (piece.getU2() - piece.getU()) * fraction, piece.getV2());
        batch.draw(part, x, y, pieceWidth * fraction, height);
    }
}
