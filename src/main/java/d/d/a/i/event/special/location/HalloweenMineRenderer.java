/*
 * Draws the halloween event mine. render2 layers blocks tinted with the location's mine colour, a
 * fog particle effect, the segment separator, the block column with its boss-row end piece, and
 * the side walls with scrolling wall tiles. It then resets the batch colour. All textures and
 * colours come from the EventLocation loaded into the play screen's EventMineLocation, so that
 * location must be loaded before drawing. Rows are 80 units tall, nine to a segment.
 */
package d.d.a.i.event.special.location;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import app.game.GameScreen;
import app.camera.ShaftController;
import app.core.EventBus;
import app.render.ClippedDrawer;
import app.prediction.BlockController;
import app.prediction.BlockRenderer;

public class HalloweenMineRenderer extends BlockRenderer {
    /**
     * Holds the end piece drawn under the boss row; it is reassigned on each draw and is unrelated
     * to fogEffect.
     */
    private TextureRegion fogTexture;
    private ParticleEffect fogEffect;
    /**
     * The same object as blockLayer, typed so createListener and updateCorruption can be called.
     */
    private EventMineLocation locationScript;

    public HalloweenMineRenderer(GameScreen gameScreen) {
        super(gameScreen.renderer, gameScreen.renderer.getSpriteBatch(), gameScreen);
        // The cast below throws ClassCastException unless the play screen's mine location is an
        // EventMineLocation.
        blockLayer = gameScreen.getPlayScreen().getMineLocation();
        locationScript = (EventMineLocation) blockLayer;
        // Taken from the pool and started once; drawFog only advances and draws it.
        fogEffect = gameScreen.effectPools.getParticle("halloween-fog-pe").obtain();
        fogEffect.start();
    }

    @Override
    public void render2() {
        super.render2();
        // Order matters: blocks go under the fog, and the sides and background are drawn last,
        // over both.
        drawBlocks();
        drawFog();
        drawTexture("g-asteroid-segment-separator");
        drawSides();
        drawBackground();
        // Later draws would otherwise keep the last tint.
        batch.setColor(Color.WHITE);
    }

    @Override
    protected void drawBlocks() {
        batch.setColor(locationScript.createListener().eventLocation.getMineBg());
        super.drawBlocks();
    }

    @Override
    public void drawOverlayRow(int i) {
        // Sits half a row above the previous row's offset; each row holds four bands, drawn from
        // band 4 up to band 1.
        float rowOffset = BlockController.rowOffset(i - 1) - (BlockController.getRowHeight() / 2.0f);
        for (int i2 = 4; i2 > 0; i2--) {
            TextureRegion textureRegion = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().bgBump);
            float f = bandHeight;
            // Each band is scaled to bandHeight wide, keeping its aspect ratio. A 200x100 region
            // with bandHeight 300 is 150 high.
            float a = textureRegion.getRegionHeight() * (f / textureRegion.getRegionWidth());
            // Even bands are mirrored horizontally.
            float f2 = i2 % 2 == 0 ? -1.0f : 1.0f;
            // Sub-row i*4+i2 decides the branch; hidden sub-rows get bumps instead. For example, i
            // 2 and i2 3 test 11 and pass 23 to drawBumps.
            if (!isRowVisible((i * 4) + i2)) {
                drawBumps((i * 8) + (i2 * 2) + 1, (rowOffset - (i2 * (a + 20.0f))) + 80.0f);
            } else {
                batch.setColor(locationScript.createListener().eventLocation.blocksColor);
                Rectangle a2 = drawRect;
                float width = (layout.getWorldWidth() / 2.0f) - (f / 2.0f);
                float f3 = rowOffset - (i2 * (20.0f + a));
                // Only bands that overlap drawRect are drawn.
                if (ClippedDrawer.overlaps(a2, width, f3 + 35.0f, f, a)) {
                    batch.draw(textureRegion, (layout.getWorldWidth() / 2.0f) - (f / 2.0f), f3 + 35.0f, f / 2.0f, a / 2.0f, f, a, f2, 1.0f, 0.0f);
                }
            }
        }
    }

    private void drawSides() {
        float f = game.getCameraBounds().y;
        // These are the first and last rows on screen, in 80-unit rows, with one extra row at the
        // bottom. Camera y -800 and height 1600 give rows 20 down to -1.
        int i = (int) (-((layout.getWorldHeight() / 2.0f) + f) / 80.0f) - 1;
        int i2 = (int) (-(f - (layout.getWorldHeight() / 2.0f)) / 80.0f);
        int currentSegment = getBlockLayer().getCurrentSegment();
        this.batch.setColor(locationScript.createListener().eventLocation.blocksColor);
        for (int i3 = i2; i3 >= i; i3--) {
            // Nine rows make a segment.
            int i4 = i3 / 9;
            // Blocks are drawn only for rows where isUnlocked is false.
            if (!getBlockLayer().isUnlocked(i3)) {
                tint.set(1.0f, 1.0f, 1.0f, 1.0f);
                float width = (layout.getWorldWidth() - 360.0f) / 2.0f;
                float f2 = ((-i3) - 2) * 80.0f;
                // The row is treated as the live block when the row above has no value left, it
                // lies in the current segment, and a current block exists.
                if (getBlockLayer().getDamage(i3 - 1).getMantissa() <= 0.0f && i4 == currentSegment && getBlockLayer().getCurrentBlock() != null) {
                    // Rows before the last one (depth*9-1) render the live block; the last row
                    // only refreshes the overlay.
                    if (i3 < (locationScript.updateCorruption() * 9) - 1) {
                        getBlockLayer().getCurrentBlock().render(width, f2);
                    } else {
                        EventBus.getGame().renderer.overlay.refresh();
                    }
                } else {
                    // Uses the location's script for the row, which is created on first use.
                    getBlockLayer().createBlock(i3).drawStatic(i3, width, f2);
                }
                // The boss row is depth*9-2, so depth 3 gives 25. A 360x160 end piece goes beneath
                // it.
                if (i3 == (locationScript.updateCorruption() * 9) - 2) {
                    fogTexture = game.assets.getAtlas().getTextureRegion("g-asteroid-end-front");
                    this.batch.draw(fogTexture, width, (f2 - 160.0f) + 65.0f, 180.0f, 80.0f, 360.0f, 160.0f, 1.0f, 1.0f, 0.0f);
                }
            }
        }
    }

    private void drawFog() {
        // Only in MINE mode, so the fog neither moves nor advances outside the mine.
        if (game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE) {
            float f = game.getCameraBounds().y;
            float height = layout.getWorldHeight();
            // Centred horizontally, a third of a screen below the camera centre.
            fogEffect.setPosition(layout.getWorldWidth() / 2.0f, f - (height / 3.0f));
            fogEffect.update(Gdx.graphics.getDeltaTime());
            fogEffect.draw(batch);
        }
    }

    private void drawWalls() {
        float f = game.getCameraBounds().y;
        // Covers the visible bands with one extra on each side.
        int first = (int) (-((layout.getWorldHeight() / 2.0f) + f) / bandPadding) - 1;
        int last = (int) (-(f - (layout.getWorldHeight() / 2.0f)) / bandPadding) + 1;
        for (int i = first; i <= last; i++) {
            // Negative bands lie above the mine's top and are skipped.
            if (i >= 0) {
                float f2 = ((-i) - 1) * bandPadding;
                tint.set(1.0f, 1.0f, 1.0f, 1.0f);
                TextureRegion textureRegion = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().cornerBlock);
                this.batch.setColor(locationScript.createListener().eventLocation.blocksColor);
                // Square corner blocks on the left and right edges.
                this.batch.draw(textureRegion, 0.0f, f2, bandPadding, bandPadding);
                batch.draw(textureRegion, layout.getWorldWidth() - bandPadding, f2, bandPadding, bandPadding);
            }
        }
    }

    private void drawBackground() {
        drawWalls();
        float f = game.getCameraBounds().y;
        float height = f + (layout.getWorldHeight() / 2.0f);
        float height2 = f - (layout.getWorldHeight() / 2.0f);
        // The tile offset is 1.3 times camera y modulo 420, so the pattern scrolls at a different
        // rate from the camera. Camera y -500 gives -650 % 420 = -230; Java's % keeps the sign.
        float f2 = 1.3f * f;
        float f3 = 420.0f;
        float f4 = f2 % 420.0f;
        for (int i = -1; i < 3; i++) {
            // Four 420-high tiles step down from the screen top, and those wholly off screen are
            // skipped.
            float f5 = (height - f4) - ((i + 1) * 420.0f);
            if (!(f5 >= height) && !(f5 + 420.0f <= height2)) {
                TextureRegion textureRegion = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().sideWall);
                TextureRegion textureRegion2 = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().sideWall);
                // Both branches clip with a top edge at y 0, so walls never show above the mine.
                // For a top of -200 and height 1600, the clip spans -1800 to 0.
                if (height > 0.0f) {
                    clipRect.set(0.0f, -layout.getWorldHeight(), layout.getWorldWidth(), layout.getWorldHeight());
                } else {
                    clipRect.set(0.0f, height - layout.getWorldHeight(), layout.getWorldWidth(), Math.abs(height - layout.getWorldHeight()));
                }
                PolygonSpriteBatch qVar = batch;
                this.batch.setColor(locationScript.createListener().eventLocation.blocksColor);
                Rectangle a = clipRect;
                ClippedDrawer.drawClipped(qVar, textureRegion, 0.0f, f5, 56.0f, 420.0f, true, a.x, a.y, a.width, a.height);
                PolygonSpriteBatch qVar2 = batch;
                float width = layout.getWorldWidth() - 56.0f;
                Rectangle a2 = clipRect;
                float f6 = f3;
                ClippedDrawer.drawClipped(qVar2, textureRegion2, width, f5, 56.0f, f6, false, a2.x, a2.y, a2.width, a2.height);
            }
        }
    }

    @Override
    public Color getBorderColor(float f) {
        // Same colour whatever the argument.
        return locationScript.createListener().eventLocation.getMineBg();
    }

    /**
     * Does nothing; this mine's blocks come from drawSides.
     */
    @Override
    public void drawRow(int i) {
    }

    private void drawBumps(int i, float f) {
        // Two pieces per call, placed 50 units apart.
        for (int i2 = 0; i2 < 2; i2++) {
            // Scaled to r = (noise + 1) / 2 * 3. r ≤ 1 draws one bgLayers piece, mirrored when r >
            // 0.5; r in (1, 2.5] draws two bgStones; above 2.5 draws nothing.
            double random = (game.random.noise2D(46, (i * 2) + i2) + 1.0f) / 2.0f * 3.0f;
            if (random <= 1.0d) {
                // bgLayers pieces use the current batch colour, which is white after a stones
                // piece.
                float f3 = random > 0.5d ? -1.0f : 1.0f;
                float f4 = f + (i2 * 50);
                TextureRegion textureRegion = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().bgLayers);
                float f5 = bandHeight;
                float a = textureRegion.getRegionHeight() * (f5 / textureRegion.getRegionWidth());
                if (ClippedDrawer.overlaps(drawRect, (layout.getWorldWidth() / 2.0f) - (f5 / 2.0f), f4, f5, a)) {
                    batch.draw(textureRegion, (layout.getWorldWidth() / 2.0f) - (f5 / 2.0f), f4, f5 / 2.0f, a / 2.0f, f5, a, f3, 1.0f, 0.0f);
                }
            } else if (random > 1.0d && random <= 2.5d) {
                float f6 = f + (i2 * 50);
                TextureRegion textureRegion2 = game.assets.getAtlas().getTextureRegion(locationScript.createListener().getLocationSet().bgStones);
                float f7 = bandHeight / 2.0f;
                // Stones are half a band wide and 1.1 times their aspect height, and they sit on
                // either side of the centre line.
                float a2 = textureRegion2.getRegionHeight() * (f7 / textureRegion2.getRegionWidth()) * 1.1f;
                this.batch.setColor(Color.WHITE);
                if (ClippedDrawer.overlaps(drawRect, (layout.getWorldWidth() / 2.0f) - (f7 / 2.0f), f6, f7, a2)) {
                    batch.draw(textureRegion2, (layout.getWorldWidth() / 2.0f) - f7, f6, 0.0f, a2 / 2.0f, f7, a2, 1.0f, 1.0f, 0.0f);
                }
                if (ClippedDrawer.overlaps(drawRect, layout.getWorldWidth() / 2.0f, f6, f7, a2)) {
                    batch.draw(textureRegion2, layout.getWorldWidth() / 2.0f, f6, 0.0f, a2 / 2.0f, f7, a2, 1.0f, 1.0f, 0.0f);
                }
            }
        }
    }
}
