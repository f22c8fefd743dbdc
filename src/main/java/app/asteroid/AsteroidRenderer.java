/*
 * Draws the asteroid's column on top of BlockRenderer: the background blocks, the segment
 * separator, the visible rows with the live current block and the end cap, and then the side walls
 * and corners. Colors come from the mine's color set, which is read from the play screen's block
 * layer, so that layer must be an AsteroidMine. Overlay rows add bumps, layers and stones. A
 * pooled bubble particle effect rises above the live block only on a WaterSpecialAsteroid.
 */
package app.asteroid;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.GameScreen;
import app.core.EventBus;
import app.render.ClippedDrawer;
import app.prediction.BlockController;
import app.prediction.BlockRenderer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;

public class AsteroidRenderer extends BlockRenderer {
    private ParticleEffect bubbleEmitter;
    private TextureRegion endTexture;
    private AsteroidMine mine;

    public AsteroidRenderer(GameScreen gameScreen) {
        super(gameScreen.renderManager, gameScreen.renderManager.getSpriteBatch(), gameScreen);
        this.blockLayer = gameScreen.getPlayScreen().getBlockLayer();
        this.mine = (AsteroidMine)this.blockLayer;
        // The particle effect is taken from the game's pool once and reused for every frame.
        this.bubbleEmitter = gameScreen.pools.getParticle("bubbles.p").obtain();
    }

    private void drawBumps(float y) {
        int index = 5;
        // The cast needs the asteroid to be a SpecialAsteroid; drawOverlayRow checks this before
        // calling.
        TextureRegion bumpRegion = this.game.engine.getResources().getTextureRegion(((SpecialAsteroid)this.mine.getAsteroid()).unlockBossAsteroids());

        float bandWidth;
        // Keeps the texture's aspect ratio at width bandHeight. For example, a 200×100 region with
        // a bandHeight of 300 is drawn 150 high. Five bumps, from index 5 down to 1, are stacked
        // bandWidth - 10 apart, so neighbours overlap by 10, and any bump outside drawRect is
        // skipped.
        for(bandWidth = (float)bumpRegion.getRegionHeight() * (bandHeight / (float)bumpRegion.getRegionWidth()); index > 0; --index) {
            if (ClippedDrawer.overlaps(this.drawRect, this.layout.getWorldWidth() / 2.0F - bandHeight / 2.0F, y - (float)index * (bandWidth - 10.0F), bandHeight, bandWidth)) {
                this.batch.setColor(this.mine.updateCorruption().bumpColor);
                this.batch.draw(bumpRegion, this.layout.getWorldWidth() / 2.0F - bandHeight / 2.0F, y - (float)index * (bandWidth - 10.0F), bandHeight / 2.0F, bandWidth / 2.0F, bandHeight, bandWidth, 1.0F, 1.0F, 0.0F);
            }
        }

    }

    private void drawBubbles(float y) {
        // Advances by the frame's delta time before moving to the centre x and the given y, so the
        // effect keeps running while it is drawn.
        this.bubbleEmitter.update(Gdx.graphics.getDeltaTime());
        this.bubbleEmitter.setPosition(this.layout.getWorldWidth() / 2.0F, y);
        this.bubbleEmitter.draw(this.batch);
    }

    private void drawBlocks2() {
        float y1 = this.game.getCameraBounds().y;
        // Rows are 80 high, and the range is taken from the camera y. For example, with y = -400
        // and a height of 800, startBlock is (int)(0 / 80) - 1 = -1 and endBlock is (int)(800 /
        // 80) = 10. The loop walks endBlock down to startBlock and skips unlocked rows.
        int startBlock = (int)(-(y1 + this.layout.getWorldHeight() / 2.0F) / 80.0F) - 1;
        int endBlock = (int)(-(y1 - this.layout.getWorldHeight() / 2.0F) / 80.0F);

        int lastSegment;
        for(lastSegment = this.getBlockLayer().getCurrentSegment(); endBlock >= startBlock; --endBlock) {
            int segment = endBlock / 9;
            if (!this.getBlockLayer().isUnlocked(endBlock)) {
                this.tint.set(1.0F, 1.0F, 1.0F, 1.0F);
                float left = (this.layout.getWorldWidth() - 360.0F) / 2.0F;
                // Places row n's top at (-n - 2) * 80, so row 3 sits at -400. left centres the
                // 360-wide column.
                float top = (float)(-endBlock - 2) * 80.0F;
                this.batch.setColor(this.mine.updateCorruption().blockColor);
                // The live current block replaces the static one only when three things hold: the
                // damage of the row above has a mantissa of 0 or less, the row is in the current
                // segment, and a current block exists. At the asteroid's last row index or beyond,
                // the camera's scroll is stopped instead.
                if (this.getBlockLayer().getDamage(endBlock - 1).getMantissa() <= 0.0F && segment == lastSegment && this.getBlockLayer().getCurrentBlock() != null) {
                    if (endBlock < this.game.getPlayScreen().getBlockLayer().getSegmentCount() * 9 - 1) {
                        this.getBlockLayer().getCurrentBlock().render(left, top);
                        if (this.mine.getAsteroid() instanceof WaterSpecialAsteroid) {
                            this.drawBubbles(top + 80.0F);
                        }
                    } else {
                        EventBus.getGame().renderManager.camera.stopScroll();
                    }
                } else {
                    this.getBlockLayer().createBlock(endBlock).drawStatic(endBlock, left, top);
                }

                // The end cap is drawn over the last row of the asteroid
                if (endBlock == this.game.getPlayScreen().getBlockLayer().getSegmentCount() * 9 - 2) {
                    this.endTexture = this.game.engine.getResources().getTextureRegion("g-asteroid-end-front");
                    this.batch.setColor(this.mine.updateCorruption().bumpColor);
                    this.batch.draw(this.endTexture,
                            left,
                            top - 160.0F + 65.0F,

                            180.0F,
                            80.0F,

                            360.0F,
                            160.0F,

                            1.0F,
                            1.0F,
                            0.0F);
                }
            }
        }

    }

    private void drawCorners() {
        float y1 = this.game.getCameraBounds().y;
        // bandPadding serves as both the step and the tile size. Negative indices are skipped, and
        // each visible index gets the same texture at the left edge and at the right edge.
        int startBlock = (int)(-(y1 + this.layout.getWorldHeight() / 2.0F) / bandPadding) - 1;
        int endBlock = (int)(-(y1 - this.layout.getWorldHeight() / 2.0F) / bandPadding) + 1;

        for(int i = startBlock; i <= endBlock; ++i) {
            if (i >= 0) {
                float top = (float)(-i - 1) * bandPadding;
                this.tint.set(1.0F, 1.0F, 1.0F, 1.0F);
                TextureRegion texture = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().cornerBlock);
                this.batch.draw(texture, 0.0F, top, bandPadding, bandPadding);
                this.batch.draw(texture, this.layout.getWorldWidth() - bandPadding, top, bandPadding, bandPadding);
            }
        }

    }

    private void drawSideWalls() {
        // The side color is set before drawCorners, which changes only tint, so the corners are
        // drawn in the side color too.
        this.batch.setColor(this.mine.updateCorruption().sideColor);
        this.drawCorners();
        float y1 = this.game.getCameraBounds().y;
        float highestOnScreen = y1 + this.layout.getWorldHeight() / 2.0F;
        float lowestOnScreen = y1 - this.layout.getWorldHeight() / 2.0F;
        // Side walls scroll at 1.3 times the camera speed
        float offsetY = 1.3F * y1 % 420.0F;

        for(int i = 0; i < 4; ++i) {
            float startYOff = highestOnScreen - offsetY - (float)i * 420.0F;
            if (!(startYOff >= highestOnScreen) && !(startYOff + 420.0F <= lowestOnScreen)) {
                TextureRegion textureRegion = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().sideWall);
                TextureRegion backTextureRegion = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().sideWall);
                // Clips the walls to the area below y = 0. With the screen top above 0, the clip
                // spans one screen height under 0; otherwise it starts one screen height below the
                // top.
                if (highestOnScreen > 0.0F) {
                    this.clipRect.set(0.0F, -this.layout.getWorldHeight(), this.layout.getWorldWidth(), this.layout.getWorldHeight());
                } else {
                    this.clipRect.set(0.0F, highestOnScreen - this.layout.getWorldHeight(), this.layout.getWorldWidth(), Math.abs(highestOnScreen - this.layout.getWorldHeight()));
                }

                ClippedDrawer.drawClipped(this.batch, textureRegion, 0.0F, startYOff, 56.0F, 420.0F, true, this.clipRect.x, this.clipRect.y, this.clipRect.width, this.clipRect.height);
                ClippedDrawer.drawClipped(this.batch, backTextureRegion, this.layout.getWorldWidth() - 56.0F, startYOff, 56.0F, 420.0F, false, this.clipRect.x, this.clipRect.y, this.clipRect.width, this.clipRect.height);
            }
        }

    }

    /** The water freeze tech froze the surface: no more bubbles rise, the ones already out finish. */
    public void freezeSurface() {
        this.bubbleEmitter.allowCompletion();
    }

    @Override
    public void render2() {
        // Walls are drawn after the blocks so they sit on top. The batch color is reset to Color.WHITE
        // at the end so later drawing does not inherit the last tint.
        super.render2();
        this.drawBlocks();
        // SpecialAsteroidZone gets its own separator, WaterSpecialAsteroid gets none, and every
        // other asteroid gets the default one.
        if (this.mine.getAsteroid() instanceof SpecialAsteroidZone) {
            this.drawTexture("game-special-asteroid-segment-separator");
        } else if (!(this.mine.getAsteroid() instanceof WaterSpecialAsteroid)) {
            this.drawTexture("g-asteroid-segment-separator");
        }

        this.drawBlocks2();
        this.drawSideWalls();
        this.batch.setColor(Color.WHITE);
    }

    @Override
    protected void drawBlocks() {
        // The background color must be set before the base class draws the blocks; nothing resets
        // it in between.
        this.batch.setColor(this.mine.updateCorruption().bgColor);
        super.drawBlocks();
    }

    @Override
    public void drawOverlayRow(int row) {
        // Each overlay row covers four sub-rows, numbered from row * 4. Special asteroids draw the
        // five-bump stack, and the rest draw four bumps from i = 4 down to 1.
        int baseRow = row * 4;
        float baseY = BlockController.rowOffset(row - 1) - BlockController.getRowHeight() / 2.0F;
        if (this.mine.getAsteroid() instanceof SpecialAsteroid) {
            this.drawBumps(baseY);
        } else {
            for(int i = 4; i > 0; --i) {
                TextureRegion textureRegion = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().bgBump);
                float yDrawHeight = (float)textureRegion.getRegionHeight() * (bandHeight / (float)textureRegion.getRegionWidth());
                // Even i draws the bump mirrored horizontally, so neighbouring bumps alternate
                // direction.
                float xDrawScale = i % 2 == 0 ? -1.0F : 1.0F;
                if (!this.isRowVisible(baseRow + i)) {
                    // A hidden sub-row draws layers in place of a bump, using index row * 8 + i *
                    // 2 + 1; for example, row 2 with i = 3 gives 23. Each step down is yDrawHeight
                    // + 20.
                    this.drawLayers(row * 8 + i * 2 + 1, baseY - (float)i * (yDrawHeight + 20.0F) + 80.0F);
                } else if (ClippedDrawer.overlaps(this.drawRect, this.layout.getWorldWidth() / 2.0F - bandHeight / 2.0F, baseY - (float)i * (yDrawHeight + 20.0F) + 35.0F, bandHeight, yDrawHeight)) {
                    this.batch.setColor(this.mine.updateCorruption().bumpColor);
                    this.batch.draw(textureRegion, this.layout.getWorldWidth() / 2.0F - bandHeight / 2.0F, baseY - (float)i * (yDrawHeight + 20.0F) + 35.0F, bandHeight / 2.0F, yDrawHeight / 2.0F, bandHeight, yDrawHeight, xDrawScale, 1.0F, 0.0F);
                }
            }

        }
    }

    private void drawLayers(int row, float rowOffset) {
        // Draws nothing for special asteroids. Two slots, 50 apart, are filled per call.
        if (!(this.mine.getAsteroid() instanceof SpecialAsteroid)) {
            for(int i = 0; i < 2; ++i) {
                // Noise in [-1, 1] mapped to [0, 3] picks layers, stones or nothing
                double type = (this.game.random.noise2D(46, row * 2 + i) + 1.0F) / 2.0F * 3.0F;
                float offsetYStatic = rowOffset + (float)(i * 50);
                float lowType;
                TextureRegion textureRegion;
                float drawHeight;
                float drawWidth;
                // A type of 1 or less draws layers, flipped horizontally when above 0.5. A type
                // above 1 and at most 2.5 draws stones, and anything above 2.5 draws nothing. For
                // example, noise 0 gives 1.5 and so stones.
                if (!(type <= 1.0)) {
                    if (type <= 1.0 || !(type <= 2.5)) {
                        continue;
                    }

                    textureRegion = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().bgStones);
                    // Stones are drawn as two halves, each bandHeight / 2 wide, on either side of
                    // the centre. Their height keeps the texture's aspect and is stretched by 1.1,
                    // and the batch is set back to white afterwards.
                    lowType = bandHeight / 2.0F;
                    drawHeight = (float)textureRegion.getRegionHeight() * (lowType / (float)textureRegion.getRegionWidth()) * 1.1F;
                    this.batch.setColor(Color.WHITE);
                    this.batch.setColor(this.mine.updateCorruption().stonesColor);
                    if (ClippedDrawer.overlaps(this.drawRect, this.layout.getWorldWidth() / 2.0F - lowType / 2.0F, offsetYStatic, lowType, drawHeight)) {
                        this.batch.draw(textureRegion, this.layout.getWorldWidth() / 2.0F - lowType, offsetYStatic, 0.0F, drawHeight / 2.0F, lowType, drawHeight, 1.0F, 1.0F, 0.0F);
                    }

                    if (ClippedDrawer.overlaps(this.drawRect, this.layout.getWorldWidth() / 2.0F, offsetYStatic, lowType, drawHeight)) {
                        this.batch.draw(textureRegion, this.layout.getWorldWidth() / 2.0F, offsetYStatic, 0.0F, drawHeight / 2.0F, lowType, drawHeight, 1.0F, 1.0F, 0.0F);
                    }

                    this.batch.setColor(Color.WHITE);
                } else {
                    float drawScale = 1.0F;
                    lowType = type > 0.5 ? -1.0F : 1.0F;
                    textureRegion = this.game.engine.getResources().getTextureRegion(this.mine.getLocationSet().bgLayers);
                    drawWidth = bandHeight;
                    drawHeight = (float)textureRegion.getRegionHeight() * (drawWidth / (float)textureRegion.getRegionWidth());
                    this.batch.setColor(this.mine.updateCorruption().layerColor);
                    if (ClippedDrawer.overlaps(this.drawRect, this.layout.getWorldWidth() / 2.0F - drawWidth / 2.0F, offsetYStatic, drawWidth, drawHeight)) {
                        this.batch.draw(textureRegion, this.layout.getWorldWidth() / 2.0F - drawWidth / 2.0F, offsetYStatic, drawWidth / 2.0F, drawHeight / 2.0F, drawWidth, drawHeight, lowType, drawScale, 0.0F);
                    }
                }
            }

        }
    }

    @Override
    public void drawRow(int row) {
    }

    @Override
    public Color getBorderColor(float y) {
        return this.mine.updateCorruption().bgColor;
    }
}
